package com.evvolia.zombieking.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.app.cache.GameState;
import com.engine.util.RandomUtil;
import com.game.engine.Actor;
import com.game.engine.InputEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingRollWindowTest {

	@Test
	public void tappingTheRollGrantsTheWeeklyRankReward() {
		RandomUtil.init(); // as MainActivity does
		GameState gs = GameState.getInstance();
		// last week's survival: rank 1 of 100 players, tier 0
		gs.setSurvivalPrevRank(1);
		gs.setSurvivalPrevTotalCount(100);
		gs.setSurvivalReward(true);
		long diamonds = gs.getWallet().getDiamonds();
		Actor root = new Actor(0, 0, 1280, 720);
		RankingRollWindow window = new RankingRollWindow(0, 0, 1280, 720);
		window.setRankType(2);
		root.addChild(window);
		root.update();

		InputEvent down = new InputEvent();
		down.x = 640;
		down.y = 600;
		root.dispatchTouch(down);
		root.update();

		// the first of the three reward cards is always diamonds: tier 0's points split by 3
		assertEquals(diamonds + RankingTables.getRankPoints(0) / 3, gs.getWallet().getDiamonds());
		assertFalse(gs.getSurvivalReward());
	}
}
