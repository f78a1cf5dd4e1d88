package com.game.core.slots.shop.data;

/**
 * Rows of prices or rewards. A pack row: amount (+ bonus) for price paid in priceType (1 real
 * money, 2 diamonds, 100 a video ad), with its store product id. A reward or cost row: kind,
 * currency type (2 diamonds, 3 gold) and amount.
 */
public class ChargeTable {
    private int count;
    private int[] kinds;
    private int[] types;
    private int[] amounts;
    private int[] bonuses;
    private int[] prices;
    private String[] productIds;

    public ChargeTable(int capacity) {
        kinds = new int[capacity];
        types = new int[capacity];
        amounts = new int[capacity];
        bonuses = new int[capacity];
        prices = new int[capacity];
        productIds = new String[capacity];
    }

    private void add(int kind, int type, int amount, int bonus, int price, String productId) {
        if (count < amounts.length) {
            kinds[count] = kind;
            types[count] = type;
            amounts[count] = amount;
            bonuses[count] = bonus;
            prices[count] = price;
            productIds[count] = productId;
            count++;
        }
    }

    /** A membership of amount (days kind) sold for price in priceType. */
    public void addMembership(int amount, int priceType, int price, String productId) {
        add(0, priceType, amount, 0, price, productId);
    }

    public void addPack(int amount, int bonus, int priceType, int price, String productId) {
        add(0, priceType, amount, bonus, price, productId);
    }

    public void addReward(int kind, int costType, int amount) {
        add(kind, costType, amount, 0, 0, null);
    }

    public int getCount() { return count; }
    public int getValue(int row) { return amounts[row]; }
    public void setValue(int row, int value) { amounts[row] = value; }
    public int getKind(int row) { return kinds[row]; }
    /** Currency of a cost or reward row. */
    public int getCostType(int row) { return types[row]; }
    public int getCostAmount(int row) { return amounts[row]; }
    /** Amount a pack gives (shown as its name). */
    public int getName(int row) { return amounts[row]; }
    public int getBonus(int row) { return bonuses[row]; }
    public int getPrice(int row) { return prices[row]; }
    /** How a pack is paid (priceType). */
    public int getTier(int row) { return types[row]; }
    public String getProductId(int row) { return productIds[row]; }

    public void release() {
        count = 0;
    }
}
