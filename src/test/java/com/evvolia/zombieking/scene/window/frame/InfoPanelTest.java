/*
 * Checks the claim-all button of the InfoPanel built with argument 10064. With three missions
 * defined and counted, one YES tap pays the two completed missions, leaves no pending reward and
 * calls the save listener exactly once.
 */
package com.evvolia.zombieking.scene.window.frame;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.app.cache.GameState;
import com.app.cache.listener.DataStoreHandler;
import com.app.cache.state.MissionManager;
import com.game.core.slots.shop.data.ChargeData;
import com.game.engine.Actor;
import com.game.engine.InputEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoPanelTest {

	@Test
	public void claimAllGrantsEveryCompletedMissionThenReportsTheSave() {
		ChargeData.loadData();
		DataStoreHandler.getInstance().reset();
		// The data store is reset, then initialised on a fresh activity before the state is
		// cleared and missions are defined.
		DataStoreHandler.init(Robolectric.buildActivity(Activity.class).setup().get());
		GameState gs = GameState.getInstance();
		gs.clear();
		MissionManager missions = gs.getMissionManager();
		missions.define(1, 1, true, 1);
		missions.define(2, 2, false, 3);
		missions.define(3, 1, true, 5);
		// Counts of 1, 3 and 1 against the last define arguments 1, 3 and 5 leave missions 1 and 2
		// complete and mission 3 short.
		missions.addCount(1, 1);
		missions.addCount(2, 3);
		missions.addCount(3, 1);
		// A one-element array lets the lambda count calls.
		int[] saved = {0};
		Actor root = new Actor(0, 0, 1280, 720);
		InfoPanel panel = new InfoPanel(0, 0, 1280, 720, 10064);
		panel.initPointInfo();
		panel.setListener(() -> saved[0]++);
		root.addChild(panel);

		// YES of the 650x430 frame at 315,145
		for (int action = 0; action <= 1; action++) {
			InputEvent e = new InputEvent();
			e.action = action;
			e.x = 315 + 56 + 124;
			e.y = 145 + 316 + 45;
			root.dispatchTouch(e);
		}

		// missions 1 and 2 pay bonus reward rows 0 and 1 (100 and 200 diamonds); 3 is running
		assertEquals(300, gs.getDiamondCount());
		assertEquals(0, missions.getRewardCount());
		assertEquals(1, saved[0]);
	}
}
