package com.b.l.analytics;

import static org.junit.Assert.assertEquals;

import com.app.cache.GameState;
import com.app.ui.DateUtils;
import com.framework.base.ServerTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsKeysTest {
	/** The title sets the game clock to Seoul time, then a fresh install takes its date from it. */
	@Test
	public void freshInstallPlaysOnDayZero() {
		ServerTime.setTime(DateUtils.currentSeoulTime());
		GameState.getInstance().load();

		assertEquals("0Day", AnalyticsKeys.formatDaysSince(GameState.getInstance().getInstallDate()));
	}
}
