package com.evvolia.zombieking.gift;

import static org.junit.Assert.assertEquals;

import com.app.cache.GameState;
import com.app.cache.listener.DataStoreHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftWindowTest {
	@After
	public void releaseStore() {
		// drops the store the hub made without an activity, so the next start inits its own
		DataStoreHandler.getInstance().reset();
	}

	@Test
	public void watchedGiftVideoGrantsDoubleDiamondsOnceWhileShown() {
		GameState gs = GameState.getInstance();
		gs.clear();
		gs.setAdMode(1);
		GiftWindow hub = new GiftWindow(0, 0, 1280, 800);

		hub.onRewarded();
		hub.onRewarded();

		assertEquals(6, gs.getDiamondCount());
		assertEquals(2, gs.getAdMode());
	}
}
