/*
 * The constructor builds the dimmed backdrop and a centred 996x640 frame, but the leaderboard
 * appears only once initContent is called. The window closes from the frame's close text (onClick)
 * or when touchReady reports -1. Selecting a leaderboard moves its scene to state 2.
 */
package com.evvolia.zombieking.scene.window.leaderboard;

import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.evvolia.zombieking.leaderboard.LeaderboardScene;
import com.evvolia.zombieking.leaderboard.LeaderboardSelectListener;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;
import com.game.engine.Area;
import com.game.main.option.OptionManager;

/**
 * The leaderboard popup (request 10066) of rank type 1 stage, 2 survival or 3 PvP: a frame whose
 * content is a LeaderboardScene; its sign-in button starts the sign-in.
 */
public class RankingListWindow extends Item implements ClickListener, LeaderboardSelectListener {
	private static final int CLOSE = 1;
	private final int rankType;
	private final Area frame = new Area();

	public RankingListWindow(int x, int y, int width, int height, int rankType) {
		super(x, y, width, height);
		this.rankType = rankType;
		addChild(new ColorPanel(0, 0, width, height, 200));
		// Centres the frame, so on a 1280x720 window it sits at (142, 40).
		frame.set((width - 996) / 2, (height - 640) / 2, 996, 640);
		NinePatchFrame panel = new NinePatchFrame(frame.x, frame.y, frame.width, frame.height);
		addChild(panel);
		panel.addNoticeText(CLOSE, this);
		panel.addImageBox(17, 94, 962, 530);
	}

	public void setPriority(int priority) {
		setDepth(priority);
	}

	public void initContent() {
		PageHandler page = PageHandler.getInstance();
		// The scene sits inside the frame at offset (22, 94). Without a PageHandler it gets null
		// shader data.
		LeaderboardScene scene = new LeaderboardScene(frame.x + 22, frame.y + 94, 952, 520, rankType,
				page != null ? page.getShaderData() : null);
		scene.setListener(this);
		addChild(scene);
	}

	@Override
	public void onLeaderboardSelected(LeaderboardScene scene) {
		scene.setNextState(2);
	}

	@Override
	public void onClick(Scene scene) {
		OptionManager.getInstance().playSelectSe();
		dispose();
	}

	@Override
	public int touchReady() {
		int ret = super.touchReady();
		// A touch result of -1 closes the window and is returned to the caller as 0.
		if (ret == -1) {
			dispose();
			ret = 0;
		}
		return ret;
	}
}
