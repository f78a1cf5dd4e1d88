package com.evvolia.zombieking.net.request;

import com.app.cache.GameState;
import com.app.ui.TimeUtil;
import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;
import network.packet.RulePacket;

/**
 * A shop purchase. Category 2: a diamond pack paid through billing; 3: a gold pack paid with its
 * price type; 5: the 15-day membership, paid through billing. Reply 1032 carries the category.
 */
public class PurchaseRequest extends RulePacket {
	private static final long MEMBERSHIP_MS = 15 * 86400000L;

	private int category;
	private int index;

	public void setItem(int category, int index) {
		this.category = category;
		this.index = index;
	}

	@Override
	protected int apply(GameState gs) {
		ChargeTable table = category == 2 ? ChargeData.getDiamond()
				: category == 3 ? ChargeData.getGoldPacks()
				: category == 5 ? ChargeData.getMembership15() : null;
		if (table == null || index < 0 || index >= table.getCount()) {
			return fail(ERROR_STATE);
		}
		if (category == 5) {
			long now = TimeUtil.now();
			gs.setMembershipEnd(Math.max(gs.getMembershipEnd(), now) + MEMBERSHIP_MS);
		} else {
			if (category == 3 && !pay(gs, table.getTier(index), table.getPrice(index))) {
				return fail(ERROR_SHORT);
			}
			give(gs, category, table.getValue(index) + table.getBonus(index));
		}
		messageBuffer.putInt(category);
		return 1032;
	}
}
