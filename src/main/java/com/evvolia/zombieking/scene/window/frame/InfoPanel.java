/*
 * One panel serves two prompts, chosen by which init method is called. initCardInfo clears the
 * new-item flag and saves at once. initPointInfo sets claimAll, so a yes claims missions. The
 * panel then passes itself to the save and stays open until onComplete notifies the listener and
 * disposes it.
 */
package com.evvolia.zombieking.scene.window.frame;

import com.app.cache.GameState;
import com.app.cache.listener.DataStoreHandler;
import com.app.cache.listener.SaveCallback;
import com.app.cache.state.Mission;
import com.app.cache.state.MissionManager;
import com.evvolia.zombieking.reward.RewardCollector;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.game.logic.core.state.mission.RewardInfo;
import com.game.main.common.StatsUtil;

/**
 * Request 10036 (initCardInfo): tells of a new item and marks it seen. Request 10064
 * (initPointInfo): asks to claim every completed mission at once; yes grants their rewards, saves
 * and tells the RewardSaveListener.
 */
public class InfoPanel extends ListPanel implements SaveCallback {
	private boolean claimAll;
	private RewardSaveListener listener;

	public InfoPanel(int x, int y, int width, int height, int type) {
		super(x, y, width, height, null);
	}

	public void setListener(RewardSaveListener listener) {
		this.listener = listener;
	}

	public void initCardInfo() {
		setMessage(StatsUtil.getText(6, 72), 48, 0x5ED8DB, 25, null);
		GameState.getInstance().getItemInfo().setNewItem(false);
		DataStoreHandler.getInstance().save(null);
	}

	public void initPointInfo() {
		claimAll = true;
		setMessage(StatsUtil.getText(10, 31), 48, 0x5ED8DB, 25, null);
	}

	@Override
	protected void answer(boolean yes) {
		// A no, or any answer to the new-item notice, only closes the panel.
		if (yes && claimAll) {
			MissionManager missions = GameState.getInstance().getMissionManager();
			RewardCollector collector = new RewardCollector();
			for (int category = 1; category <= 3; category++) {
				for (int regular = 0; regular < 2; regular++) {
					Mission m;
					// Repeats until no completed mission of this category and kind is left, or
					// claim refuses one. Because of the && order, claim runs only on a non-null
					// mission, and a refused claim ends this kind's loop.
					while ((m = missions.getMission(category, regular == 1, true, 0)) != null && missions.claim(m.getId())) {
						RewardInfo reward = new RewardInfo(m.getId(), 0, m.getCount(), 0, 0);
						collector.add(reward.getType(), reward.getAmount());
					}
				}
			}
			collector.collect();
			DataStoreHandler.getInstance().save(this);
			return;
		}
		dispose();
	}

	@Override
	public void onComplete(int result) {
		if (listener != null) {
			listener.onRewardSaveSuccess();
		}
		dispose();
	}

	@Override
	public void dispose() {
		listener = null;
		super.dispose();
	}
}
