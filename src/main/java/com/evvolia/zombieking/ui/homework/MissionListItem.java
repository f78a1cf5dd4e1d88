/*
 * A mission row that builds its widgets the first time it gets a nonzero width, then turns a claim
 * tap into a granted reward. setBounds adds a row scene with the mission text and reward, plus a
 * claim button wired back to this item. onClick asks the mission manager to claim, collects the
 * reward, saves and tells the GameRenderer listener. The listener may be null.
 */
package com.evvolia.zombieking.ui.homework;

import com.app.cache.GameState;
import com.app.cache.listener.DataStoreHandler;
import com.app.cache.state.Mission;
import com.app.ui.Item;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.evvolia.zombieking.reward.RewardCollector;
import com.game.logic.core.state.mission.RewardInfo;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;

/**
 * One mission of the mission list: its progress and a claim button. A claim of a complete
 * mission grants its reward once, saves and reports kind 1.
 */
public class MissionListItem extends Item implements ClickListener {
	private static final int ID_ROW = 1, ID_CLAIM = 2;
	private final Mission mission;
	private GameRenderer listener;

	public MissionListItem(Mission mission) {
		this.mission = mission;
	}

	public Mission getMission() {
		return mission;
	}

	public void setListener(GameRenderer listener) {
		this.listener = listener;
	}

	@Override
	public void setBounds(float x, float y, float width, float height) {
		super.setBounds(x, y, width, height);
		// The ID_ROW check stops later setBounds calls from adding a second set of children, and a
		// zero width waits for real bounds before building.
		if (getChildByTag(ID_ROW) == null && width > 0) {
			Scene row = new Scene(0, 0, width, height);
			row.addSprite(GameAssets.popupImages[25], 0, 0xFF);
			// Built with the same arguments as the reward granted in onClick, so the label shows
			// what a claim gives.
			RewardInfo reward = new RewardInfo(mission.getId(), 0, mission.getCount(), 0, 0);
			row.addText(StatsUtil.getText(24, mission.getId()) + "  " + mission.getCount(), 30, (int) height / 2, 17, 0xFFFFFF, 25);
			row.addText(StatsUtil.getItemName(reward.getType(), 0) + " x" + reward.getAmount(), 420, (int) height / 2, 17, 0xE1CD45, 25);
			row.setTag(ID_ROW);
			addChild(row);
			// Right-aligned 200 px from the row's edge and centred vertically: a 120 px row puts
			// the 74 px button at y 23.
			Scene claim = new Scene(width - 200, (height - 74) / 2, 193, 74);
			claim.addSprite(GameAssets.textImages[17], 0, 0xFF);
			claim.setMode(1, 1.1f);
			claim.setClickListener(this);
			claim.setTag(ID_CLAIM);
			addChild(claim);
		}
	}

	@Override
	public void onClick(Scene item) {
		GameState gs = GameState.getInstance();
		// When claim returns false, nothing is granted, saved or reported.
		if (item.getTag() == ID_CLAIM && gs.getMissionManager().claim(mission.getId())) {
			RewardInfo reward = new RewardInfo(mission.getId(), 0, mission.getCount(), 0, 0);
			RewardCollector collector = new RewardCollector();
			collector.add(reward.getType(), reward.getAmount());
			collector.collect();
			DataStoreHandler.getInstance().save(null);
			if (listener != null) {
				// Passes the row's world position, not its local one.
				listener.onItemEvent(this, 1, getWorldX(), getWorldY());
			}
		}
	}
}
