/*
 * Shows a modal ranking window for survival (type 2) or PvP (type 3) rankings. The constructor
 * dims the screen, centres a framed panel, and builds a header, a scrolling list and a status
 * strip through buildRankingList. When the player is signed in and the ranking is not yet loaded,
 * it starts a two-step load on the shared ranking handler. The callback methods chain the second
 * step and end in showRankingResult, which swaps the status strip for a RankingEntry. The window
 * closes through the close control's click or when the base touch check returns -1, and dispose
 * detaches every callback from the handler.
 */
package com.evvolia.zombieking.leaderboard;

import app.client.EventCallback;
import app.client.GameHelperHandler;
import app.client.LeaderboardCallback;
import app.client.ScoreCallback;
import app.client.StatusCallback;
import com.app.ui.ColorPanel;
import com.app.ui.DrawOptions;
import com.app.ui.Item;
import com.app.ui.Logger;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;
import com.game.main.option.GameOption;
import com.game.main.option.OptionManager;
import com.game.engine.Area;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;

public class RankingRewardWindow extends Item implements StatusCallback, ScoreCallback, EventCallback, LeaderboardCallback, ClickListener {
	/**
	 * Child tags: kindTop marks the dim background, kindMiddle the close control, kindBottom
	 * whichever strip sits above the list, and kindFooter the list frame.
	 */
	final private int kindTop = 1;
	final private int kindMiddle = 2;
	final private int kindBottom = 3;
	final private int kindFooter = 4;
	private PageHandler game;
	private GameHelperHandler rankingManager;
	private int selectedRank;
	private DrawOptions gameData;
	private int rewardType;
	private Area bounds;

	public RankingRewardWindow(int x, int y, int width, int height, int tabIndex) {
		super.setBounds(x, y, width, height);
		rewardType = tabIndex;
		Logger.log("1123", new StringBuilder().append("RankingRewardWindow : iType = ").append(rewardType).toString());
		game = PageHandler.getInstance();
		rankingManager = GameHelperHandler.peekInstance();
		gameData = PageHandler.getInstance().getShaderData();
		ColorPanel background = new ColorPanel(0, 0, width, height, 200);
		addChild(background);
		background.setTag(kindTop);

		bounds = new Area();
		// Centres a fixed 691x640 frame with integer division; in a 1280x720 window it lands at
		// (294, 40), and a window narrower than 691 gives a negative offset.
		bounds.set((width - 691) / 2, (height - 640) / 2, 691, 640);

		NinePatchFrame ninePatch = new NinePatchFrame(bounds.x, bounds.y, bounds.width, bounds.height);
		ninePatch.setContent(gameData);
		addChild(ninePatch);
		ninePatch.addNoticeText(kindMiddle, this);
		ninePatch.addColorPanel(22, 192, 638, 402);

		// Layout comes first because showRankingResult reads bounds and replaces the kindBottom
		// strip that buildRankingList adds. For types other than 2 or 3 no load starts, and the
		// window keeps only the strip and an empty list.
		buildRankingList(rewardType);
		if (rankingManager.isSignedIn()) {
			if (rewardType == 2) {
				// Data that is already loaded is shown at once; otherwise the load starts and the
				// result arrives through the callback methods below.
				if (!rankingManager.isSurvivalRankingLoaded()) {
					rankingManager.loadSurvivalLeaderboard(this);
				} else {
					showRankingResult(rewardType);
				}
			} else if (rewardType == 3) {
				if (!rankingManager.isPvPRankingLoaded()) {
					rankingManager.loadPvPLeaderboard(this);
				} else {
					showRankingResult(rewardType);
				}
			}
		}
	}

	@Override
	public void dispose() {
		game = null;
		if (rankingManager != null) {
			rankingManager.setSurvivalLeaderboardCallback((LeaderboardCallback) null);
			rankingManager.setPvPLeaderboardCallback((ScoreCallback) null);
			rankingManager.setSurvivalRankingCallback((EventCallback) null);
			rankingManager.setPvPRankingCallback((StatusCallback) null);
			rankingManager = null;
		}
		if (bounds != null) {
			bounds = null;
		}
		gameData = null;
		super.dispose();
	}

	public void setSelectedRank(int index) {
		selectedRank = index;
	}

	@Override
	public void onClick(Scene clickedObject) {
		switch (clickedObject.getTag()) {
		case kindMiddle:
			OptionManager.getInstance().playSelectSe();
			dispose();
		}
	}

	/**
	 * Disposes the first child tagged kindBottom, if there is one. Both buildRankingList and
	 * showRankingResult call this before adding their own strip, so repeated calls replace the
	 * strip rather than stack it.
	 */
	public void closeResultPopup() {
		if (getChildByTag(kindBottom) != null) {
			getChildByTag(kindBottom).dispose();
		}
	}

	/**
	 * Type 2 reads survival data and type 3 reads PvP data; any other type passes a null
	 * GameOption to RankingEntry.
	 */
	public void showRankingResult(int rankType) {
		closeResultPopup();
		GameOption gameOption = null;
		if (rankType == 2) {
			gameOption = rankingManager.getSurvivalData();
		} else if (rankType == 3) {
			gameOption = rankingManager.getPvPData();
		}

		RankingEntry resultItem = new RankingEntry(5, gameData, gameOption);
		resultItem.setRankType(rankType);
		// Fills the same 638x98 slot at (bounds.x + 22, bounds.y + 94) as the status strip,
		// directly above the list.
		resultItem.setBounds(bounds.x + 22, bounds.y + 94, 638.0f, 98);
		addChild(resultItem);
		resultItem.setTag(kindBottom);
	}

	public void buildRankingList(int rankType) {
		Area parent = getWorldRect();
		if (rankType == 2) {
			Scene header = new Scene(bounds.x + 27, bounds.y + 28, 458.0f, 42.0f);
			header.addSpriteAtWithChild(GameAssets.panelTextures[30], 0, 0, 390, 42, 0, 255, gameData);
			header.addSpriteAtWithChild(GameAssets.frameTextures[1], 400, 7, 58, 27, 0, 255, gameData);
			addChild(header);
		} else if (rankType == 3) {
			Scene header = new Scene(bounds.x + 27, bounds.y + 28, 323.0f, 40.0f);
			header.addSpriteAtWithChild(GameAssets.panelTextures[31], 0, 0, 265, 40, 0, 255, gameData);
			header.addSpriteAtWithChild(GameAssets.frameTextures[1], 275, 6, 58, 27, 0, 255, gameData);
			addChild(header);
		}

		// The list starts 5 pixels below the 98-high strip: bounds.y + 94 + 98 + 5 = bounds.y +
		// 197.
		RankingResultFrame resultFrame = new RankingResultFrame(bounds.x + 22, bounds.y + 94 + 98 + 5, 618, 392);
		resultFrame.setContent(gameData);
		addChild(resultFrame);
		// The scroll bar's x comes from this window's world width, not the frame's, 10 pixels in
		// from its right edge.
		resultFrame.addScrollBar(kindMiddle, parent.width - 10, 0, 9, 321, GameAssets.scrollTexture, 0, 4);
		resultFrame.buildItems(gameData);
		resultFrame.setTag(kindFooter);
		resultFrame.setRankType(rankType);

		closeResultPopup();
		Scene statusPanel = new Scene(bounds.x + 22, bounds.y + 94, 638, 98);
		statusPanel.addSpriteWithChild(GameAssets.buttonTextures[14], 0, 255, gameData);
		// Signed-in players and guests get different text entries; when signed in, the load in the
		// constructor or showRankingResult later replaces this strip.
		String statusText = rankingManager.isSignedIn() ? StatsUtil.getText(9, 5) : StatsUtil.getText(9, 2);
		statusPanel.addStyledText(statusText, 10, 0, 618, 98, 48, 12499621, 25);
		addChild(statusPanel);
		statusPanel.setTag(kindBottom);
	}

	@Override
	public int touchReady() {
		// A result of -1 from the base check closes the window and is reported back as 0.
		int result = super.touchReady();
		if (result == -1) {
			dispose();
			result = 0;
		}
		return result;
	}

	@Override
	public void onLeaderboardReceived(boolean success, String rankData, long param3, long param4) {
		Logger.log("1123", "RankingDefine.RANKING_SURVIVAL 33");
		if (rankingManager == null) {
			rankingManager = GameHelperHandler.peekInstance();
		}
		rankingManager.loadSurvivalRanking(this);
	}

	@Override
	public void onEvent() {
		Logger.log("1123", "RankingDefine.RANKING_SURVIVAL 44");
		showRankingResult(rewardType);
	}

	@Override
	public void onScoreReceived(boolean success, String rankData, long param3, long param4) {
		Logger.log("1123", "RankingDefine.RANKING_PVP 33");
		if (rankingManager == null) {
			rankingManager = GameHelperHandler.peekInstance();
		}
		rankingManager.loadPvPRanking(this);
	}

	@Override
	public void onStatusChanged(boolean success) {
		Logger.log("1123", "RankingDefine.RANKING_PVP 44");
		showRankingResult(rewardType);
	}
}
