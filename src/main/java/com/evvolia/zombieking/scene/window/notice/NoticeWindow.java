/*
 * The constructor sets up a 996x460 frame with a close text and one button. initContent then adds
 * one cell per day, up to seven or the table's row count, whichever is fewer. answer grants
 * today's row only on yes while the state is active, then clears that flag and saves, so a second
 * OK grants nothing. Any answer closes the window.
 */
package com.evvolia.zombieking.scene.window.notice;

import com.app.cache.GameState;
import com.app.cache.listener.DataStoreHandler;
import com.app.ui.StringUtils;
import com.c.a.widget.Scene;
import com.evvolia.zombieking.reward.RewardCollector;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.main.common.StatsUtil;

/**
 * The attendance window (request 10068): the week's seven days with the reward of each (row d of
 * ChargeData's weekly rewards), today marked. OK takes today's reward when it was not taken yet.
 */
public class NoticeWindow extends DialogEvent {
	private static final int DAYS = 7;

	public NoticeWindow(int x, int y, int width, int height) {
		super(x, y, width, height, null, 996, 460);
		frame.addNoticeText(NO, this);
		addButtons(1, 356);
	}

	public void initContent() {
		ChargeTable rewards = ChargeData.getWeeklyRewards();
		int today = GameState.getInstance().getDayIndex();
		for (int day = 0; day < DAYS && day < rewards.getCount(); day++) {
			int type = rewards.getCostType(day);
			// Cells step 136 px apart and are each 128 wide, so day 0 starts at x 22 and day 6 at
			// x 838.
			Scene cell = new Scene(22 + day * 136, 110, 128, 230);
			cell.addFill(day == today ? 0x1f5a6a : 0x0b1018, 220, 1);
			cell.addText(String.format(StatsUtil.getText(6, 73), day + 1), 64, 24, 48, 0xffffff, 24);
			cell.addSpriteAt(GameAssets.icons[ScaleTable.toChannel(type)], 64, 110,
					ScaleTable.scaleWidth(type, 70), ScaleTable.scaleHeight(type, 70), 48, 255);
			cell.addText(StringUtils.formatWithCommas(rewards.getCostAmount(day)), 64, 196, 48, 0xF4BC11, 26);
			frame.addChild(cell);
		}
	}

	@Override
	protected void answer(boolean yes) {
		GameState gs = GameState.getInstance();
		ChargeTable rewards = ChargeData.getWeeklyRewards();
		int today = gs.getDayIndex();
		// today indexes the table directly, so it must be below the row count; outside the table
		// the window just closes.
		if (yes && gs.isActive() && today < rewards.getCount()) {
			RewardCollector collector = new RewardCollector();
			collector.add(rewards.getCostType(today), rewards.getCostAmount(today));
			collector.collect();
			gs.setActive(false);
			DataStoreHandler.getInstance().save(null);
		}
		dispose();
	}
}
