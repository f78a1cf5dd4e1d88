/*
 * Checks that claiming a completed mission through its list item pays once. A second click on the
 * claim button, tag 2, adds no diamonds, fires no second listener event and leaves no pending
 * reward.
 */
package com.evvolia.zombieking.ui.homework;

import static org.junit.Assert.assertEquals;

import com.app.cache.GameState;
import com.app.cache.state.MissionManager;
import com.c.a.widget.Scene;
import com.game.core.slots.shop.data.ChargeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MissionListItemTest {
	@Test
	public void claimingACompleteMissionGivesItsRewardOnce() {
		ChargeData.loadData();
		GameState gs = GameState.getInstance();
		gs.clear();
		MissionManager missions = gs.getMissionManager();
		missions.define(2, 1, true, 3);
		// A count of 3 is reached for mission 2, which was defined with last argument 3.
		missions.addCount(2, 3);
		int[] events = new int[1];
		// The arguments 1, true, true, 0 are expected to select the mission defined above.
		MissionListItem item = new MissionListItem(missions.getMission(1, true, true, 0));
		item.setListener((it, kind, x, y) -> events[0]++);
		// Bounds are set before the claim child is read and clicked.
		item.setBounds(0, 0, 913, 99);
		Scene claim = (Scene) item.getChildByTag(2);

		item.onClick(claim);
		item.onClick(claim);

		// Mission 2 takes row 1 of the bonus rewards: 200 diamonds.
		assertEquals(200, gs.getDiamondCount());
		assertEquals(1, events[0]);
		assertEquals(0, missions.getRewardCount());
	}
}
