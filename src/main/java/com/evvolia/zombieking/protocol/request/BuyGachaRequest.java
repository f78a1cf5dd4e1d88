package com.evvolia.zombieking.protocol.request;

import com.app.cache.GameState;
import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;
import network.packet.RulePacket;

/**
 * Pays for one gacha draw: a free draw of that side when one is left, else the side's price (row
 * type - 1 of the first-charge table). Reply 1029: the type, then the free draws left.
 */
public class BuyGachaRequest extends RulePacket {
	private int type;

	public void setGachaType(int type) {
		this.type = type;
	}

	@Override
	protected int apply(GameState gs) {
		if (type != 1 && type != 2) {
			return fail(ERROR_STATE);
		}
		int free = type == 1 ? gs.getFreeGachaLeft() : gs.getFreeGachaRight();
		if (free > 0) {
			free--;
			gs.setFreeGacha(type == 1 ? free : gs.getFreeGachaLeft(), type == 2 ? free : gs.getFreeGachaRight());
		} else {
			ChargeTable price = ChargeData.getFirstCharge();
			if (!pay(gs, price.getCostType(type - 1), price.getCostAmount(type - 1))) {
				return fail(ERROR_SHORT);
			}
		}
		messageBuffer.putInt(type);
		messageBuffer.putInt(free);
		return 1029;
	}
}
