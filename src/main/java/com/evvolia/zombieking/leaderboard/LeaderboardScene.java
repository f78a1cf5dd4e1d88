/*
 * Drives a leaderboard panel through a state machine that update() polls every frame. In each
 * state, the first call does one-time setup while stepStarted is 0, and later calls poll the games
 * client until the next state is due. The panel shows a sign-in prompt, waits for the client to
 * report signed in, and requests the board that rankType selects. Once that board reports loaded,
 * it fills a scroll list or shows a notice overlay. Child widgets are found and removed by numeric
 * tag. The receive callbacks ignore their arguments and start a reload on the client.
 */
package com.evvolia.zombieking.leaderboard;

import app.client.DoneCallback;
import app.client.EventCallback;
import app.client.GameHelperHandler;
import app.client.LeaderboardCallback;
import app.client.RankCallback;
import app.client.ScoreCallback;
import app.client.SignInListener;
import app.client.StatusCallback;

import com.app.ui.DrawOptions;
import com.app.ui.Logger;
import com.app.ui.StringUtils;
import com.app.ui.TimeUtil;
import com.app.ui.scroll.ScrollList;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.data.DataRecord;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.main.common.GameAssets;
import com.game.main.common.SoundPlayer;
import com.game.main.common.StatsUtil;
import com.game.main.option.GameOption;
import com.game.main.option.OptionManager;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.popup.PopupWindowListener;

public class LeaderboardScene extends Actor implements ScoreCallback, RankCallback,
		        LeaderboardCallback, SignInListener, ClickListener, PopupWindowListener,
		        DialogListener {
	/**
	 * stepStarted is 0 until the current state's setup has run; setState resets it, so each new
	 * state repeats its setup on the next update.
	 */
	private int			state, stepStarted;
	private LeaderboardSelectListener		listener;
	private final String	listName			= "GoogleLeaderboardList";
	/**
	 * Tags for child actors, used with getChildByTag; onClick compares the literal 3, which equals
	 * loginPromptSlot.
	 */
	private final int		rankingTableSlot	= 2;
	private final int		loginPromptSlot	= 3;
	private final int		rankingLoadSlot	= 4;
	private final int		progressSlot		= 5;
	private final int		bannerSlot			= 6;
	private final int		buttonSlot			= 7;
	private final int		footerSlot			= 8;
	private final int		headerSlot			= 9;
	private final int		scrollSlot			= 10;
	private final int		loadingSlot		= 11;
	private final int		noticeSlot			= 12;
	private final int		overlaySlot		= 13;
	private final int		selfEntrySlot		= 14;
	/**
	 * Rank type 3 is compared as a literal throughout and selects the PvP board.
	 */
	private final int		stageRankType		= 1;
	private final int		survivalRankType		= 2;
	private final int		rankTypeFour		= 4;
	private final int		rankTypeFive		= 5;
	private int			rankType;
	private DrawOptions	rankingRenderer;
	private PageHandler	engine;
	/**
	 * Treated as possibly null; state 4 and the receive callbacks fetch it again from peekInstance
	 * when it is missing.
	 */
	private GameHelperHandler	gamesClient;

	/**
	 * Starting in state 1 means the first update releases any list and builds the sign-in prompt.
	 */
	public LeaderboardScene(int x, int y, int width, int height, int type,
			        DrawOptions renderer) {
		super(x, y, width, height);
		rankType = type;
		rankingRenderer = renderer;
		engine = PageHandler.getInstance();
		gamesClient = GameHelperHandler.peekInstance();
		setState(1);
	}

	@Override
	public void dispose() {
		engine = null;
		rankingRenderer = null;
		// Detaches this scene as the client's sign-in listener before the reference is dropped.
		if (gamesClient != null) {
			gamesClient.setListener((SignInListener) null);
			gamesClient = null;
		}
		listener = null;
		super.dispose();
	}

	/**
	 * This class never sets state 2 itself, so this public method is the only route into it.
	 */
	public void setNextState(int iType) {
		setState(iType);
	}

	private void setState(int iType) {
		state = iType;
		stepStarted = 0;
		Logger.log("@@@", "setState() : iState = " + state);
	}

	// States: 1 sign-in prompt, 2 signing in, 4 loading the leaderboard, 5 showing rankings
	@Override
	public synchronized int update() {
		Logger.log("@@@", "setState() : iState = " + state);
		switch (state) {
		// The first pass shows the prompt; later passes wait for sign-in, then remove the prompt
		// widgets and go on to loading.
		case 1:
			if (stepStarted == 0) {
				stepStarted = 1;
				releaseList();
				showSignInPrompt();
			} else if (gamesClient != null && gamesClient.isSignedIn()) {
				clearSlots();
				setState(4);
			}
			break;
		case 2:
			if (stepStarted == 0) {
				stepStarted = 1;
				// Without a network it falls back to state 1; because setState resets stepStarted,
				// the prompt is rebuilt on the next update.
				if (!StringUtils.isNetworkAvailable(engine.getActivity())) {
					setState(1);
					break;
				}
				clearSlots();
				showLoading();
				if (gamesClient != null) {
					Logger.log("@LOG@", "signIn()BB");
					gamesClient.signIn(this);
				}
			}
			// Runs on every frame of state 2 and jumps straight to showing once the board for the
			// current type is loaded.
			boolean isLoaded = false;
			if (rankType == survivalRankType && gamesClient.isSurvivalRankingLoaded()) {
				isLoaded = true;
			} else if (rankType == stageRankType && gamesClient.isStageRankingLoaded()) {
				isLoaded = true;
			} else if (rankType == 3 && gamesClient.isPvPRankingLoaded()) {
				isLoaded = true;
			}
			if (isLoaded) {
				setState(5);
			}
			break;
		case 4:
			if (stepStarted == 0) {
				stepStarted = 1;
				// A load is only requested when the board is not already loaded, so a cached board
				// passes the poll below on the same frame.
				showLoading();
				if (gamesClient == null)
					gamesClient = GameHelperHandler.peekInstance();
				if (gamesClient != null) {
					if (rankType == survivalRankType && !gamesClient.isSurvivalRankingLoaded())
						gamesClient.loadSurvivalLeaderboard(this);
					else if (rankType == stageRankType && !gamesClient.isStageRankingLoaded())
						gamesClient.loadStageLeaderboard(this);
					else if (rankType == 3 && !gamesClient.isPvPRankingLoaded())
						gamesClient.loadPvPLeaderboard(this);
				}
			}
			isLoaded = false;
			// Resetting stepStarted repeats the setup, including the peekInstance retry, on the
			// next frame; showLoading will not add a second label.
			if (gamesClient == null) {
				stepStarted = 0;
				break;
			}
			if (rankType == survivalRankType && gamesClient.isSurvivalRankingLoaded()) {
				isLoaded = true;
			} else if (rankType == stageRankType && gamesClient.isStageRankingLoaded()) {
				isLoaded = true;
			} else if (rankType == 3 && gamesClient.isPvPRankingLoaded()) {
				isLoaded = true;
			}
			if (isLoaded) {
				setState(5);
			}
			break;
		case 5:
			if (stepStarted == 0) {
				stepStarted = 1;
				// Setup runs once per entry into state 5, so the list is built once and not
				// rebuilt every frame.
				hideLoading();
				// During survival event time, every type except stageRankType shows the overlay
				// instead of the list.
				if (rankType != stageRankType
				        && GameHelperHandler.isSurvivalEventTime(TimeUtil.now()))
					showOverlay();
				else {
					clearOverlay();
					addRankings();
				}
			}
			// Losing sign-in while showing returns to state 1, which releases the list and shows
			// the prompt again.
			if (gamesClient != null && !gamesClient.isSignedIn()) {
				setState(1);
			}
			break;
		}
		return super.update();
	}

	@Override
	public void onSignInFailed() {
		// A failed sign-in returns to the prompt state, where the widgets are rebuilt.
		setState(1);
	}

	/**
	 * Left empty because state 1 detects success by polling isSignedIn.
	 */
	@Override
	public void onSignInSucceeded() {
	}

	/**
	 * Disposes whichever children carry tags 3 through 10; the list (2), loading label (11),
	 * overlay (13) and self entry (14) are left in place.
	 */
	private void clearSlots() {
		if (getChildByTag(loginPromptSlot) != null)
			getChildByTag(loginPromptSlot).dispose();
		if (getChildByTag(rankingLoadSlot) != null)
			getChildByTag(rankingLoadSlot).dispose();
		if (getChildByTag(progressSlot) != null)
			getChildByTag(progressSlot).dispose();
		if (getChildByTag(bannerSlot) != null)
			getChildByTag(bannerSlot).dispose();
		if (getChildByTag(buttonSlot) != null)
			getChildByTag(buttonSlot).dispose();
		if (getChildByTag(footerSlot) != null)
			getChildByTag(footerSlot).dispose();
		if (getChildByTag(headerSlot) != null)
			getChildByTag(headerSlot).dispose();
		if (getChildByTag(scrollSlot) != null)
			getChildByTag(scrollSlot).dispose();
	}

	/**
	 * Created lazily, 100 px below the top and filling the rest of the height, so a 600 px tall
	 * area gives a 500 px list of 98 px rows.
	 */
	private ScrollList getRankingList() {
		ScrollList list = (ScrollList) this.getChildByTag(rankingTableSlot);
		if (list == null) {
			Area rect = this.getWorldRect();
			list = new ScrollList(0, 100, rect.width, rect.height - 100, 1);
			list.setItemSize(rect.width - 15, 98);
			list.setPadding(5, 5, 0, 0);
			list.setSpacing(0, 1);
			list.setLayout(2, 1, 30);
			list.setTag(rankingTableSlot);
			// Scroll bar x is rect.width + 10 - 13 - 4, i.e. width - 7; for a width of 480 that is
			// 473.
			list.configure(2, rect.width + 10 - 13 - 4, 5, 9, 310,
			        GameAssets.SCROLL_BAR, 0, 4);
			list.setPainter(rankingRenderer);
			this.addChild(list);
		}
		return list;
	}

	/**
	 * Empties and disposes the list found under rankingTableSlot; getRankingList creates a list
	 * whenever none is found by that tag.
	 */
	private void releaseList() {
		ScrollList list = (ScrollList) this.getChildByTag(rankingTableSlot);
		if (list != null) {
			list.clearItems();
			list.dispose();
		}
	}

	/**
	 * Adds a message (tag 4) and, 120 px below it, a clickable button (tag 3) centred
	 * horizontally, e.g. x = (480 - 204) / 2 = 138. If already signed in it skips to loading, and
	 * with no client it adds nothing.
	 */
	private void showSignInPrompt() {
		if (gamesClient != null) {
			if (!gamesClient.isSignedIn()) {
				Area rect = this.getWorldRect();
				int top = rect.originY - 140;
				int offsetY = rect.originX - 250;
				Scene switcher = new Scene(0.0F, top, rect.width, 100.0F);
				switcher.addStyledText(StatsUtil.getText(9, 2), 0, 0,
				        rect.width, rect.height, 17,
				        12499621, 30);
				switcher.setTag(rankingLoadSlot);
				this.addChild(switcher);

				switcher = new Scene((rect.width - 204) / 2, top + 120, 204, 86);
				switcher.addSprite(GameAssets.BUTTON_TEXTURES[0], 0, 255);
				switcher.setTag(loginPromptSlot);
				switcher.setMode(1, 1.1f);
				switcher.setClickListener(this);
				this.addChild(switcher);
			} else {
				setState(4);
			}
		}
	}

	private void hideLoading() {
		if (this.getChildByTag(loadingSlot) != null) {
			this.getChildByTag(loadingSlot).dispose();
		}
	}

	/**
	 * Guarded by tag because both state 2 and state 4 call it during setup.
	 */
	private void showLoading() {
		if (this.getChildByTag(loadingSlot) == null) {
			Area rect = this.getWorldRect();
			int top = rect.originY;
			Scene tag = new Scene(0.0F, top, rect.width, 100.0F);
			tag.addStyledText(StatsUtil.getText(9, 5), 0, 0, rect.width,
			        rect.height, 17,
			        16777215, 30);
			tag.setTag(loadingSlot);
			this.addChild(tag);
		}
	}

	private void clearOverlay() {
		if (this.getChildByTag(overlaySlot) != null) {
			this.getChildByTag(overlaySlot).dispose();
		}
	}

	/**
	 * The notice spans the whole area, covering the space where the list would be.
	 */
	private void showOverlay() {
		if (this.getChildByTag(overlaySlot) == null) {
			Area rect = this.getWorldRect();
			Scene tag = new Scene(0.0F, 0.0F, rect.width, (rect.height));
			tag.addStyledText(StatsUtil.getText(9, 10), 0, 0,
			        rect.width, rect.height, 48,
			        16777215, 30);
			tag.setTag(overlaySlot);
			this.addChild(tag);
		}
	}

	public void setListener(LeaderboardSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(Scene switcher) {
		// The select sound plays for any click, even one on an untagged scene.
		OptionManager.getInstance().playSe(SoundPlayer.SE_SELECT);
		switch (switcher.getTag()) {
		case 3:
			if (listener != null)
				listener.onLeaderboardSelected(this);
			break;
		}
	}

	/**
	 * Replaces any previous self entry. For a rankType other than 1, 2 or 3, data stays null and
	 * the entry is built with null.
	 */
	private void addSelfEntry() {
		Actor self = this.getChildByTag(selfEntrySlot);
		if (self != null)
			self.dispose();
		GameOption data = null;
		if (rankType == survivalRankType) {
			data = gamesClient.getSurvivalData();
		} else if (rankType == stageRankType) {
			data = gamesClient.getStageData();
		} else if (rankType == 3) {
			data = gamesClient.getPvPData();
		}
		Area rect = getWorldRect();
		RankingEntry entry = new RankingEntry(2, rankingRenderer, data);
		entry.setBounds(0.0F, 0.0F, rect.width + 12, 98.0F);
		this.addChild(entry);
		// The tag is set after addChild, so the entry can be found by getChildByTag on later
		// calls.
		entry.setTag(selfEntrySlot);
	}

	// Fills the list and scrolls so the enabled entry sits two rows below the top
	private void addRankings() {
		Logger.log("@@@", "addRankings()  iType = " + rankType);

		addSelfEntry();
		if (rankType == survivalRankType) { // 서바이벌 랭킹
			int rankingCount = gamesClient.getSurvivalRankingCount();
			// With no entries the list is neither created nor cleared.
			if (rankingCount > 0) {
				ScrollList rankingList = getRankingList();
				rankingList.clearItems();
				// Ends as the index of the last enabled entry, then moves back two rows and is
				// clamped at 0. An enabled index of 7 scrolls to item 5, an index of 1 scrolls to
				// 0, and with no enabled entry it scrolls to 0.
				int focusIndex = 0;
				for (int i = 0; i < rankingCount; i++) {
					RankingEntry entry = new RankingEntry(2, rankingRenderer,
					        gamesClient.getSurvivalRanking(i));
					if (rankingList != null) {
						rankingList.addItem(entry);
					}
					if (gamesClient.getSurvivalRanking(i) != null
					        && gamesClient.getSurvivalRanking(i).isEnabled())
						focusIndex = i;
				}
				focusIndex -= 2;
				rankingList.setOffset(rankingList
				        .getItemOffset((focusIndex < 0) ? 0 : focusIndex));
			}
		} else if (rankType == stageRankType) {
			// Same steps as the survival branch, using the stage board.
			int rankingCount = gamesClient.getStageRankingCount();
			if (rankingCount > 0) {
				ScrollList rankingList = getRankingList();
				rankingList.clearItems();
				int focusIndex = 0;
				for (int i = 0; i < rankingCount; i++) {
					RankingEntry entry = new RankingEntry(2, rankingRenderer,
					        gamesClient.getStageRanking(i));
					if (rankingList != null) {
						rankingList.addItem(entry);
					}
					if (gamesClient.getStageRanking(i) != null
					        && gamesClient.getStageRanking(i).isEnabled())
						focusIndex = i;
				}
				focusIndex -= 2;
				rankingList.setOffset(rankingList
				        .getItemOffset((focusIndex >= 0) ? focusIndex : 0));
			}
		} else if (rankType == 3) {
			// Same steps as the survival branch, using the PvP board; it also logs the count.
			int rankingCount = gamesClient.getPvPRankingCount();
			Logger.log("@@@", "count = " + rankingCount);
			if (rankingCount > 0) {
				ScrollList rankingList = getRankingList();
				rankingList.clearItems();
				int focusIndex = 0;
				for (int i = 0; i < rankingCount; i++) {
					RankingEntry entry = new RankingEntry(2, rankingRenderer,
					        gamesClient.getPvPRanking(i));
					if (rankingList != null) {
						rankingList.addItem(entry);
					}
					if (gamesClient.getPvPRanking(i) != null
					        && gamesClient.getPvPRanking(i).isEnabled())
						focusIndex = i;
				}
				focusIndex -= 2;
				rankingList.setOffset(rankingList
				        .getItemOffset((focusIndex >= 0) ? focusIndex : 0));
			}
		}
	}

	@Override
	public void onWindowOpen(Actor droid, int msg, DataRecord param) {

	}

	@Override
	public void onDialogResult(DialogEvent event, boolean isOk) {
		if (event != null) {
			// The event is disposed whatever the result; isOk is ignored.
			event.dispose();
		}
	}

	@Override
	public void onRankReceived(boolean success, String categoryId,
	        long score, long rank) {
		// The arguments and the success flag are ignored and a stage reload starts with a null
		// callback; update notices the data through the client's loaded flags.
		if (gamesClient == null)
			gamesClient = GameHelperHandler.peekInstance();
		gamesClient.loadStageRanking((DoneCallback) null);
	};

	@Override
	public void onLeaderboardReceived(boolean success, String categoryId,
	        long score, long rank) {
		// Reloads the survival board, not the one in the method's name, again with a null
		// callback.
		if (gamesClient == null)
			gamesClient = GameHelperHandler.peekInstance();
		gamesClient.loadSurvivalRanking((EventCallback) null);
	};

	@Override
	public void onScoreReceived(boolean success, String categoryId,
	        long score, long rank) {
		// Reloads the PvP board with a null callback.
		if (gamesClient == null)
			gamesClient = GameHelperHandler.peekInstance();
		gamesClient.loadPvPRanking((StatusCallback) null);
	};
}
