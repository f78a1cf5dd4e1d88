/*
 * Keeps diamonds in slot 0 and gold in slot 1, addressed by the currency codes 2 and 3; for any
 * other type, get returns 0 and add does nothing.
 */
package com.app.cache.state;

import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;

/** Gold and diamonds. */
public class Wallet extends ValuesRecord {
    public static final int DIAMOND = 2;
    public static final int GOLD = 3;

    public Wallet() {
        super(2);
    }

    public long getDiamonds() {
        return values[0];
    }

    public long getGold() {
        return values[1];
    }

    /** Balance of a currency type (2 diamonds, 3 gold). */
    public long get(int type) {
        return type == DIAMOND ? values[0] : type == GOLD ? values[1] : 0;
    }

    public void add(int type, long amount) {
        if (type == DIAMOND) {
            values[0] += amount;
        } else if (type == GOLD) {
            values[1] += amount;
        }
    }

    /** Takes amount when the balance covers it. */
    public boolean spend(int type, long amount) {
        // A negative amount is refused; for example, with 50 diamonds, spend(2, 30) leaves 20 and
        // spend(2, 60) returns false.
        if (amount < 0 || get(type) < amount) {
            return false;
        }
        add(type, -amount);
        return true;
    }

    /** Enough diamonds for the diamond-priced gacha (ChargeData's gacha price row). */
    public boolean hasEnoughGems() {
        // Only the first row priced in diamonds decides; with no table or no such row the result
        // is false.
        ChargeTable prices = ChargeData.getFirstCharge();
        if (prices != null) {
            for (int i = 0; i < prices.getCount(); i++) {
                if (prices.getCostType(i) == DIAMOND) {
                    return getDiamonds() >= prices.getCostAmount(i);
                }
            }
        }
        return false;
    }
}
