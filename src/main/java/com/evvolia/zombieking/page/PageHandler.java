/*
 * Runs the app's screens: it keeps a current page number and sub-page, and builds each screen as
 * child actors that are later found again by integer tag. It also takes callbacks from the game
 * stage, network packets, ads, achievements, real-time rooms and popup windows. Starting a stage
 * goes through several calls. setStageParams stores the stage fields and queues a popup. Building
 * page 10004 turns those fields and the saved player state into StageData for a new GameStage.
 * onGameEnd sends a result packet, and the server's answer leads through checkGameResult and an
 * optional interstitial to doGameResult, which picks the menu sub-page to show next. Each frame,
 * update drives the timers, the network, the popup queue and the parsing of the first room
 * message. release must run once after construction before any of this works.
 */
package com.evvolia.zombieking.page;

import android.app.Activity;
import android.net.Uri;

import app.client.GameHelperHandler;
import com.app.ui.DrawOptions;
import com.app.ui.Logger;
import com.app.ui.ProgressBarManager;
import com.app.ui.StringUtils;
import com.app.ui.TimeUtil;
import com.app.ui.ViewportUtils;
import com.common.util.effect.EffectItem;
import com.talmetec.Analytics;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.engine.DataBuffer;
import com.game.engine.EffectListener;
import com.game.engine.SpriteSheet;
import com.game.engine.Effect;
import com.game.data.DataRecord;
import com.game.data.Quantity;
import com.engine.game.stage.ChargeCallback;
import com.b.k.stage.EventListener;
import com.b.k.stage.GameStage;
import com.game.graphics.Gl2dDraw;
import com.game.app.ads.AdStateListener;
import com.game.app.ads.ZombieAdHandler;
import com.game.main.option.OptionManager;
import com.engine.logic.play.CardData;
import com.engine.logic.play.PlayerStats;
import com.engine.logic.play.StageData;
import com.engine.logic.play.StageResult;
import com.engine.logic.play.Wave;
import com.app.cache.GameState;
import com.app.cache.state.GameTimer;
import com.engine.logic.play.data.LevelTable;
import com.app.cache.TutorialManager;
import com.app.cache.state.Achievement;
import com.app.cache.state.AchievementListener;
import com.app.cache.state.AchievementManager;
import com.app.cache.state.BuffItem;
import com.app.cache.state.BuffManager;
import com.app.cache.state.CardInfo;
import com.app.cache.state.CardManager;
import com.engine.logic.play.data.card.CardTable;
import com.app.cache.state.ItemInventory;
import com.app.cache.state.NoticeTimer;
import com.engine.logic.play.data.stage.StageBuilder;
import com.app.cache.listener.DataStoreHandler;
import com.app.cache.state.WorldMap;
import com.engine.logic.play.data.world.WorldTable;
import com.rallafen.multiplayer.MultiplayerListener;
import com.rallafen.multiplayer.RealtimeRoomManager;
import com.game.main.common.GameAssets;
import com.game.main.common.SoundPlayer;
import com.game.main.common.StatsUtil;
import com.b.l.analytics.AnalyticsKeys;
import com.b.l.analytics.AnalyticsLogger;
import com.b.l.analytics.ToastTracker;
import com.engine.util.MathUtil;
import com.engine.util.RandomUtil;
import com.evvolia.zombieking.main.MainActivity;
import com.evvolia.zombieking.main.MainGame;
import com.evvolia.zombieking.main.etc.notification.DailyRewardScheduler;
import com.evvolia.zombieking.net.ErrorPopup;
import com.evvolia.zombieking.net.packet.ChargePacket;
import com.evvolia.zombieking.net.packet.GameResultPacket;
import com.evvolia.zombieking.net.packet.GameStartPacket;
import com.evvolia.zombieking.page.ui.background.BackgroundEffect;
import com.evvolia.zombieking.page.ui.background.StageSelect;
import com.evvolia.zombieking.page.ui.frame.BackPressListener;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.page.ui.frame.WaitTimerListener;
import com.evvolia.zombieking.page.ui.frame.WaitWindow;
import com.evvolia.zombieking.page.ui.loading.ClickListener;
import com.evvolia.zombieking.page.ui.loading.LoadingWindow;
import com.evvolia.zombieking.gift.MainMenus;
import com.evvolia.zombieking.gift.PopupScheduler;
import com.evvolia.zombieking.ui.modeselect.ModeSelectMenu;
import com.evvolia.zombieking.menu.MainMenuPanel;
import com.evvolia.zombieking.gacha.ButtonListener;
import com.evvolia.zombieking.gacha.ChoiceButton;
import com.evvolia.zombieking.shop.ShopCallback;
import com.evvolia.zombieking.shop.ShopWindow;
import com.evvolia.zombieking.ui.title.TitlePage;
import com.evvolia.zombieking.popup.PopupWindowHandler;
import com.evvolia.zombieking.popup.PopupWindowListener;
import com.evvolia.zombieking.reward.RewardCollector;
import com.evvolia.zombieking.support.SoundManager;
import network.NetworkHandler;
import network.ResultHandler;
import network.packet.Packet;

/**
 * One object receives callbacks from all of these interfaces, so the tags of its children have to
 * stay distinct. The casts below rely on each tag being added only with one type: 1002 GameStage,
 * 1005 MainMenus, 1011 StageSelect, 1016 ChoiceButton.
 */
public class PageHandler extends Actor
    implements ResultHandler, EffectListener, EventListener, AdStateListener,
               AchievementListener, MultiplayerListener, ButtonListener, ClickListener,
               PopupWindowListener, ShopCallback, BackPressListener, DialogListener, WaitTimerListener {

    /**
     * Set only by setInstance, which release calls, and cleared only by releaseShared, so
     * getInstance returns null before release.
     */
    private static PageHandler instance = null;

    /**
     * Cast to MainActivity in resumeChildren and buildPage, so those paths need the constructor to
     * have been given a MainActivity.
     */
    private Activity m_Activity;
    /**
     * m_iPage is the current page number and m_iPrevPage the page before the last change.
     * m_iSubPage picks a view inside the page, for example 20001 to 20005 on the menu and title
     * pages.
     */
    private int m_iPrevPage;
    private int m_iSubPage;
    private int m_iPage;

    private NetworkHandler m_pNetworkHandler;
    /**
     * A PopupWindowHandler that queues popup windows by depth, id and tag; update shows the next
     * one with showNext. It stays null until release and again after dispose, and every request
     * method checks for null, so requests made then are dropped.
     */
    private PopupWindowHandler m_pPacketQueue;
    private GameTimer m_pGameTimer;
    private MainGame m_pMainHandler;

    private boolean m_bLoadingPending;
    /**
     * These stage fields are written together by setStageParams. buildGameData, onGameEnd's result
     * packet and doGameResult's routing read them. Type 1 uses the world coordinates X and Y, type
     * 2 picks a random background, type 3 is a room match with a shared seed, and type 4 gets no
     * third item.
     */
    private int m_StageType;
    private int m_StageSubType;
    private int m_StageX;
    private int m_StageY;
    private boolean m_bBossStage;
    private boolean m_bNightStage;
    private NoticeTimer m_pNoticeTimer;
    /**
     * Its update(1) runs each time the menu page is built.
     */
    private PopupScheduler m_DropHandler;
    /**
     * Passed to every queued popup and wrapped around the notice drawing; setShaderIndex changes
     * its shader.
     */
    private DrawOptions m_pColorData;
    /**
     * Non-null while a real-time room exists. buildPage and update treat null as meaning there is
     * no match, so most paths close the room and null this field together.
     */
    private RealtimeRoomManager m_pPvPHandler;
    /**
     * These two flags are raised by room callbacks, the wait timer and the connectivity check. The
     * next update call consumes each flag once, so the stage start and the result window always
     * happen inside update.
     */
    private boolean m_bMatchStart;
    private boolean m_bMatchResult;
    /**
     * Holds one pending charge answer. Either onChargeResult or packet 1033 answers it once, and
     * then it is cleared; a new onSpawn call replaces any earlier one.
     */
    private ChargeCallback m_pRewardEvent;
    private boolean m_bInitFlag;
    private int m_iLastIndex;
    /**
     * -1 in both means no saved stage. doGameResult sets them from stage X and Y after a type-1
     * stage, and startSurvivalStage uses them to reopen the stage select at that stage.
     */
    private int m_SavedAreaIndex;
    private int m_SavedLastIndex;
    /**
     * Once true, update stops polling the room, so only the first message of a room is parsed.
     * createPvpMatch sets it back to false for each new room.
     */
    private boolean m_bStartDragData;
    /**
     * Read from a peer's type-17 message and copied into StageData for type-3 stages.
     */
    private int m_iRandomSeed;
    /**
     * Set true each time the stage page is built. setShowInterstitial clears it on losses in boss
     * or type-1 stages, and onScore clears it when the ad reward popup opens; checkGameResult
     * reads it.
     */
    private boolean m_bShowInterstitial;
    /**
     * Reset on each stage build; onMove sets it when a reward of item type 2 arrives.
     */
    private boolean m_bGetAdReward;
    /**
     * A copy of the last stage result. Null makes doGameResult take its no-result path, and
     * doGameResult clears it after use so a result is routed once.
     */
    private StageResult m_pStageEndEvent;
    /**
     * Set true on every stage build and false when the pause window quits, so onLoadingDone only
     * closes the loading popup and progress bar in the first case.
     */
    private boolean m_bProgressBarOn;
    /**
     * Parallel arrays with 20 slots. Slot n holds an effect and its type, and type 0 with a null
     * effect marks a free slot.
     */
    private EffectItem[] m_pEffectGroup;
    private int[] m_iEffectType;
    /**
     * m_bNoticeOn stays true while the notice effect tagged 1012 runs, and a new notice is refused
     * while it is true. m_iNoticeTick holds the value handed to setTextSize when the notice is
     * drawn.
     */
    private boolean m_bNoticeOn;
    private int m_iNoticeTick;
    private String m_NoticeMsg;
    private boolean m_bNoticeImage;
    /**
     * Makes sure onStagePaused opens popup 10040 only once; onStart or pause-window option 1 lets
     * it open again.
     */
    private boolean m_bPvPWaitWindow;
    private final String logTag = "PageHandler";
    private final int noticeDelay = 2000;
    private final int maxEffects = 20;
    private final int backgroundPageId = 1001;
    private final int gamePageId = 1002;
    private final int resultPageId = 1003;
    private final int stagePageId = 1005;
    private final int effectPageId = 1010;
    private final int selectPageId = 1011;
    private final int noticePageId = 1012;
    private final int pvpWaitPageId = 1013;
    private final int pvpResultPageId = 1014;
    private final int pvpPageId = 1015;
    private final int adRewardPageId = 1016;

    /**
     * Only sets up drawing options, flags and empty effect slots. The network handler, popup queue
     * and timers are fetched in release, so until then every queue request is ignored by the null
     * checks.
     */
    public PageHandler(int x, int y, int w, int h, Activity act, MainGame mg) {
        super.setBounds(x, y, w, h);
        m_Activity = act;
        m_pMainHandler = mg;
        m_pColorData = new DrawOptions();
        resetFlags();
        resetSavedIndex();
        m_pEffectGroup = new EffectItem[20];
        m_iEffectType = new int[20];
        for (int i = 0; i < 20; i++) {
            m_pEffectGroup[i] = null;
            m_iEffectType[i] = 0;
        }
    }

    /**
     * Despite its name this is the setup step. It registers the singleton, fetches the shared
     * handlers, becomes the achievement listener, then records page 10002 with sub-page 2 and
     * builds it. The result is a TitlePage with state 2.
     */
    public void release() {
        setInstance(this);
        m_pNetworkHandler = NetworkHandler.getInstance();
        m_pPacketQueue = new PopupWindowHandler();
        m_DropHandler = new PopupScheduler();
        GameState.getInstance().getAchievementManager().setListener(this);
        m_pGameTimer = GameState.getInstance().getGameTimer();
        m_pNoticeTimer = GameState.getInstance().getNoticeTimer();
        getChildByKindIndex(10002, 2);
        buildPage();
    }

    /**
     * Clears static state held by other classes and the singleton, so a later PageHandler's
     * setInstance call can register itself.
     */
    public static void releaseShared() {
        ModeSelectMenu.clear();
        PopupScheduler.clear();
        TutorialManager.release();
        ShopWindow.clearPopupFlag();
        instance = null;
    }

    /**
     * Detaching the achievement listener stops achievement callbacks from reaching this disposed
     * object. Nulling the queue and the effect-type array makes later requests and effect calls
     * return early.
     */
    @Override
    public void dispose() {
        m_Activity = null;
        if (m_pPvPHandler != null) {
            m_pPvPHandler.close();
            m_pPvPHandler = null;
        }
        GameState.getInstance().getAchievementManager().setListener(null);
        if (m_pNetworkHandler != null) {
            m_pNetworkHandler.release();
            m_pNetworkHandler = null;
        }
        if (m_pPacketQueue != null) {
            m_pPacketQueue.destroy();
            m_pPacketQueue = null;
        }
        if (m_DropHandler != null) {
            m_DropHandler.release();
            m_DropHandler = null;
        }
        m_pGameTimer = null;
        m_pNoticeTimer = null;
        if (m_pColorData != null) {
            m_pColorData.release();
            m_pColorData = null;
        }
        m_pRewardEvent = null;
        if (m_pEffectGroup != null) {
            for (int i = 0; i < 20; i++) {
                m_pEffectGroup[i] = null;
            }
        }
        m_iEffectType = null;
        super.dispose();
    }

    /**
     * The first registration wins; a second PageHandler does not replace it until releaseShared
     * clears the field.
     */
    public void setInstance(PageHandler pagehandler) {
        if (instance == null) {
            instance = pagehandler;
        }
    }

    public static PageHandler getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return m_Activity;
    }

    /**
     * Sets the renderer's text size, then fits the string into an x-by-y box. The notice code
     * stores the returned value and later passes it back to setTextSize.
     */
    public int createTextItem(String s, int x, int y, int i) {
        m_pMainHandler.textRenderer.setTextSize(i);
        return m_pMainHandler.textRenderer.fitTextSize(s, x, y);
    }

    public int createTextItemWithOptions(String s, int x, int y, int i, SpriteSheet o1) {
        m_pMainHandler.textRenderer.setTextSize(i);
        return m_pMainHandler.textRenderer.fitTextSize(s, x, y, 0, 0, o1);
    }

    /**
     * Menu music is stopped only while page 10003 is shown; other pages leave music to their own
     * children.
     */
    @Override
    public void pauseChildren() {
        Logger.log(logTag, "onPause()");
        if (m_iPage == 10003) {
            OptionManager.getInstance().stopBgm();
        }
        super.pauseChildren();
    }

    /**
     * Restarts the menu music on page 10003. Once the splash has been shown, it also asks
     * MainActivity to reconnect if it is not connected.
     */
    @Override
    public void resumeChildren() {
        Logger.log(logTag, "onResume()");
        if (m_iPage == 10003) {
            OptionManager.getInstance().playBgm(SoundPlayer.BGM_MENU);
        }
        if (MainActivity.splashShown && !((MainActivity) m_Activity).isConnected()) {
            ((MainActivity) m_Activity).connect();
        }
        super.resumeChildren();
    }

    /**
     * Each detached child is reported to the popup queue before the base class handles it.
     */
    @Override
    public void onDetached(Actor d1) {
        if (m_pPacketQueue != null) {
            m_pPacketQueue.onWindowReleased(d1);
        }
        super.onDetached(d1);
    }

    /**
     * synchronized together with draw, so a frame is never drawn halfway through these steps. The
     * order matters: timers and the network first, then the popup queue, then room messages and
     * their flags, then stage loading, notices and daily alarms, and last the children's own
     * update.
     */
    @Override
    public synchronized int update() {
        if (m_pGameTimer != null) {
            m_pGameTimer.update(TimeUtil.now());
        }
        if (m_pNetworkHandler != null) {
            m_pNetworkHandler.update();
        }
        if (m_pPacketQueue != null) {
            m_pPacketQueue.showNext();
        }
        if (!m_bStartDragData && m_pPvPHandler != null) {
            // Only one message per room is handled: the flag is set before the message is parsed,
            // whatever its type.
            byte received[] = m_pPvPHandler.receive();
            if (received != null) {
                m_bStartDragData = true;
                Logger.log("PvPMatching", "222");
                // Every room message starts with three ints: the message type, the sender's room
                // index and a third value that is skipped.
                DataBuffer buf = new DataBuffer(received);
                int type = buf.getInt();
                int sender = buf.getInt();
                buf.getInt();
                // Type 16 carries only a session string; type 17 carries a session and then a
                // seed. Messages whose sender index is our own are not acted on.
                if (type == 16) {
                    if (sender != m_pPvPHandler.getMyIndex()) {
                        String session = buf.getString();
                        GameState gs = GameState.getInstance();
                        if (session != null) {
                            // If the session fails validation at the current time, the room is
                            // dropped and a new match is started. Returning 0 here skips the base
                            // update for this frame.
                            if (!gs.getSession().validate(session, TimeUtil.now())) {
                                m_pPvPHandler.close();
                                m_pPvPHandler = null;
                                createPvpMatch();
                                return 0;
                            }
                            // A valid session is committed and the saved state is written at once,
                            // before the stage starts.
                            gs.getSession().commit();
                            DataStoreHandler.getInstance().save(null);
                        }
                        m_bMatchStart = true;
                    }
                } else if (type == 17) {
                    if (sender != m_pPvPHandler.getMyIndex()) {
                        String session = buf.getString();
                        int seed = buf.getInt();

                        GameState gs = GameState.getInstance();
                        if (session != null) {
                            if (!gs.getSession().validate(session, TimeUtil.now())) {
                                m_pPvPHandler.close();
                                m_pPvPHandler = null;
                                createPvpMatch();
                                return 0;
                            }
                            gs.getSession().commit();
                            DataStoreHandler.getInstance().save(null);
                        }
                        m_iRandomSeed = seed;
                        m_bMatchStart = true;
                    }
                } else {
                    // Any other message type is passed to the room manager's own handler and still
                    // starts the match.
                    Logger.log("PvPMatching", "444");
                    m_pPvPHandler.handleData(received);
                    m_bMatchStart = true;
                }
            }
        }
        // Starting a type-3 stage records the stage fields and queues the loading popup; the wait
        // window tagged 1013 is then removed.
        if (m_bMatchStart) {
            m_bMatchStart = false;
            startGameStage(3);
            if (getChildByTag(1013) != null) {
                getChildByTag(1013).dispose();
            }
        }
        // Ends a match attempt: the wait window and the room are closed, and popup 10048 tagged
        // 1014 is queued.
        if (m_bMatchResult) {
            m_bMatchResult = false;
            if (getChildByTag(1013) != null) {
                getChildByTag(1013).dispose();
            }
            if (m_pPvPHandler != null) {
                m_pPvPHandler.close();
                m_pPvPHandler = null;
            }
            showPvpResultWindow();
        }
        // While the wait window is up, losing the network or the sign-in raises the result flag,
        // and the next frame acts on it.
        if (getChildByTag(1013) != null) {
            if (!StringUtils.isNetworkAvailable(m_Activity)
                    || !GameHelperHandler.peekInstance().isSignedIn()) {
                m_bMatchResult = true;
            }
        }
        // Set by retain(). It stays pending across frames until the GameStage (tag 1002) exists,
        // then finishLoading runs once.
        if (m_bLoadingPending) {
            if (getChildByTag(1002) != null) {
                ((GameStage) getChildByTag(1002)).finishLoading();
                m_bLoadingPending = false;
            }
        }
        checkNoticeTimer();
        // On pages 10003 and 10004, due alarms are fired each time the tick count is a multiple of
        // 100, for example at ticks 0, 100 and 200.
        if ((m_iPage == 10003 || m_iPage == 10004) && getTickCount() % 100 == 0) {
            DailyRewardScheduler drm = new DailyRewardScheduler();
            drm.fireDueAlarms();
        }
        return super.update();
    }

    @Override
    public synchronized void draw(Gl2dDraw r) {
        // Page 10004 starts the viewport frame before the children draw. The notice is drawn after
        // them so it stays on top.
        if (m_iPage == 10004) {
            ViewportUtils.beginFrame(r);
        }
        super.draw(r);
        drawNotice(r);
    }

    /**
     * Records the page with sub-page 0 and builds nothing; buildPage must be called to show it.
     */
    public void gotoPage(int i) {
        getChildByKindIndex(i, 0);
    }

    /**
     * A page of -1 is ignored entirely, sub-page included. Example: on page 10004, calling with
     * 10003 and 20002 gives previous page 10004, page 10003 and sub-page 20002.
     */
    public void getChildByKindIndex(int i, int j) {
        if (i != -1) {
            m_iPrevPage = m_iPage;
            m_iPage = i;
            m_iSubPage = j;
            Logger.log("@@@",
                (new StringBuilder()).append("setPage() : iPage = ").append(m_iPage)
                    .append(", iSubPage = ").append(m_iSubPage).toString());
        }
    }

    @Override
    public void onLoadingWindowEvent(LoadingWindow loading, int i) {
        // The music stops for every event. Event 1 switches to page 10004 and builds it. Event 2
        // stops the progress bar, rebuilds the current page and disposes the loading window.
        SoundPlayer.stopBgm();
        switch (i) {
            case 1:
                gotoPage(10004);
                buildPage();
                break;

            case 2:
                Logger.log("ProgressBar", "stopProgressBar : onLoading()");
                ProgressBarManager.getInstance().stop();
                buildPage();
                if (loading != null) {
                    loading.dispose();
                }
                break;
        }
    }

    public void buildPage() {
        Logger.log("GoogleSplash",
            (new StringBuilder()).append("makePage called : ").append(m_iPage)
                .toString());
        // Clearing first means only one screen's tagged children exist at a time. A page with no
        // case here is left cleared.
        clearPages();
        switch (m_iPage) {
            case 10001: {
                ((MainActivity) m_Activity).showSplash();
                break;
            }
            case 10002: {
                // A full 1280x800 title with its flag false; its state is applied after it is
                // added as a child.
                TitlePage title = new TitlePage(0, 0, 1280, 800, false);
                title.setTag(1001);
                title.setStep(0);
                addChild(title);
                title.setState(m_iSubPage);
                break;
            }
            case 10003: { // show menu
                showBackgroundEffect(0);
                // The menu is told when it is returning from page 10004.
                boolean flag = m_iPrevPage == 10004;
                MainMenus menus = new MainMenus(0, 0, 1280, 800, flag);
                menus.setTag(1005);
                addChild(menus);
                // The one-time checks run on the first menu (after the title), then the menu checks.
                if (m_DropHandler != null) {
                    m_DropHandler.update(1);
                }
                // doGameResult picks these sub-pages. 20001, 20003 and 20004 open sub-menus 1, 2
                // and 3, 20002 opens the stage select, and anything else shows main menu 0.
                if (m_iSubPage == 20001) {
                    menus.showSubMenu(1);
                } else if (m_iSubPage == 20002) {
                    startSurvivalStage();
                } else if (m_iSubPage == 20003) {
                    menus.showSubMenu(2);
                } else if (m_iSubPage == 20004) {
                    menus.showSubMenu(3);
                } else {
                    menus.showMainMenu(0);
                }
                // The menu music is not started here when the menu comes straight from the title
                // page.
                if (m_iPrevPage != 10002) {
                    OptionManager.getInstance().playBgm(SoundPlayer.BGM_MENU);
                }
                ((MainGame) getRoot()).onEnterMenu();
                SoundManager.play(1);
                Logger.log("@@@",
                    (new StringBuilder()).append("iPrevPage = ").append(m_iPrevPage)
                        .append(", bShowInterstitial = ").append(m_bShowInterstitial)
                        .toString());
                ZombieAdHandler zombieadhandler = ZombieAdHandler.getInstance();
                if (zombieadhandler != null) {
                    zombieadhandler.refresh(1);
                }
                break;
            }
            case 10004: {
                // Flags for this run are reset before the stage exists, so an earlier result, ad
                // reward or quit cannot carry over.
                m_bShowInterstitial = true;
                m_bGetAdReward = false;
                m_pStageEndEvent = null;
                m_bProgressBarOn = true;
                // A type-3 stage without a room cannot start. Page 10003 is recorded but not
                // built, the loading popup is closed and popup 10034 is queued instead.
                if (m_StageType == 3 && m_pPvPHandler == null) {
                    gotoPage(10003);
                    if (m_pPacketQueue != null) {
                        onLoadingDone();
                        requestPacket(0, 10034);
                    }
                } else {
                    // The stage is built from the current stage fields and tagged 1002. Its
                    // loading finishes later, in update, once retain has raised the pending flag.
                    StageData gamedata = buildGameData(m_pPvPHandler);
                    GameStage trooper = new GameStage(0.0F, 0.0F, 1280F, 800F, gamedata, this);
                    addChild(trooper);
                    trooper.setTag(1002);
                    trooper.applySettings(OptionManager.getInstance().getSettings());
                    ((MainGame) getRoot()).onEnterGame();
                    if (m_pColorData != null) {
                        m_pColorData.reset();
                    }
                    // Ads 4 and 3 are loaded ahead of time if they are enabled; checkGameResult
                    // shows ad 4 only if it has loaded by then.
                    ZombieAdHandler zombieadhandler1 = ZombieAdHandler.getInstance();
                    if (zombieadhandler1 != null) {
                        zombieadhandler1.refresh(1);
                        if (zombieadhandler1.isAdEnabled(4)) {
                            zombieadhandler1.loadAd(4);
                        }
                        if (zombieadhandler1.isAdEnabled(3)) {
                            zombieadhandler1.loadAd(3);
                        }
                    }
                }
                break;
            }
        }
    }

    public boolean isGamePage() {
        return m_iPage == 10003;
    }

    /**
     * Unlike buildPage, this does not clear the page: a TitlePage with its flag true is added as a
     * retained child on top of whatever is shown.
     */
    public void openStageResult(int i) {
        getChildByKindIndex(10002, i);
        TitlePage title = new TitlePage(0, 0, 1280, 800, true);
        title.setTag(1001);
        title.setStep(0);
        addRetainedChild(title);
        title.setState(m_iSubPage);
    }

    /**
     * Does nothing while the menu tagged 1005 is absent; refreshGame below works the same way.
     */
    public void setGameProgress(int i) {
        if (getChildByTag(1005) != null) {
            ((MainMenus) getChildByTag(1005)).setSelectedMenu(i);
        }
    }

    public void refreshGame() {
        if (getChildByTag(1005) != null) {
            ((MainMenus) getChildByTag(1005)).refreshWeaponMenu();
        }
    }

    /**
     * Replaces the background tagged 1010, and a new one is added only if the dispose removed the
     * old one. The index is taken modulo 4 and maps 0 to kind 3 at 0.7, 1 to 2 at 0.7, 2 to 1 at
     * 0.9 and 3 to 0 at 0.5. Example: area 5 gives 1, so kind 2 at 0.7. A negative index keeps its
     * sign under Java's %, so it matches no branch and uses kind 0 at 1.0.
     */
    private void showBackgroundEffect(int i) {
        if (getChildByTag(1010) != null) {
            getChildByTag(1010).dispose();
        }
        if (getChildByTag(1010) == null) {
            int j = 0;
            float f = 1.0F;
            i %= 4;
            if (i == 0) {
                j = 3;
                f = 0.7F;
            } else if (i == 1) {
                j = 2;
                f = 0.7F;
            } else if (i == 2) {
                j = 1;
                f = 0.9F;
            } else if (i == 3) {
                j = 0;
                f = 0.5F;
            }
            BackgroundEffect draw = new BackgroundEffect(1010, j, f);

            addChild(draw);
        }
    }

    /**
     * Removes tags 1001, 1002, 1003, 1005 and 1010 and the stage select. Queued popups, the wait
     * window, the reward popup and error popups are not touched.
     */
    public void clearPages() {
        if (getChildByTag(1001) != null) {
            getChildByTag(1001).dispose();
        }
        if (getChildByTag(1002) != null) {
            getChildByTag(1002).dispose();
        }
        if (getChildByTag(1003) != null) {
            getChildByTag(1003).dispose();
        }
        if (getChildByTag(1005) != null) {
            getChildByTag(1005).dispose();
        }
        if (getChildByTag(1010) != null) {
            getChildByTag(1010).dispose();
        }
        clearStageSelect();
    }

    /**
     * Only the type is set; coordinates become 0 and the boss and night flags false.
     */
    public void startGameStage(int i) {
        setStageParams(i, 0, 0, 0, false, false);
    }

    /**
     * The GameStage is not created here. This stores the fields, clears the screen and queues
     * popup 10033, and buildPage for page 10004 later creates the stage from these fields.
     */
    public void setStageParams(int i, int j, int k, int l, boolean flag, boolean flag1) {
        m_StageType = i;
        m_StageSubType = j;
        m_StageX = k;
        m_StageY = l;
        m_bBossStage = flag;
        m_bNightStage = flag1;
        clearPages();
        if (m_pPacketQueue != null) {
            requestPacket(0, 10033);
        }
    }

    /**
     * changePage and changePageWithSub both record the page and then build it at once.
     */
    public void changePage(int i) {
        gotoPage(i);
        buildPage();
    }

    public void changePageWithSub(int i, int j) {
        Logger.log("TEST", (new StringBuilder()).append("onChangePage(").append(i).append(", ").append(j).append(")").toString());
        getChildByKindIndex(i, j);
        buildPage();
    }

    /**
     * When the base class returns -1, the result is turned into 0. On the menu page, or on the
     * title page with sub-page 20005, popup 10063 is queued first. && binds tighter than ||, so
     * the sub-page test applies only to 10002.
     */
    @Override
    public int touchReady() {
        int i = super.touchReady();
        if (i == -1) {
            if (m_iPage == 10003 || m_iPage == 10002 && m_iSubPage == 20005) {
                if (m_pPacketQueue != null) {
                    requestPacketWithData(0, 10063, null);
                }
            }
            i = 0;
        }
        return i;
    }

    /**
     * Turns the stage fields and saved player state into StageData. Only type 1 gets waves here,
     * and a night stage spends one ticket as it is built, before play begins.
     */
    public StageData buildGameData(RealtimeRoomManager realtimeroommanager) {

        GameState gs = GameState.getInstance();
        ItemInventory is = gs.getItems();
        BuffManager bbi = gs.getBuffs();

        StageData sd = new StageData(realtimeroommanager);
        if (m_StageType == 1) {
            StageBuilder stagebuilder =
                new StageBuilder(m_StageType, 0, m_StageX, m_StageY, m_bBossStage);
            // Each wave gets one spawn slot per entry. A slot is filled with kind, amount, delay
            // and position, plus the builder's single level shared by all slots.
            int areacount = stagebuilder.getWaveCount();
            sd.waves = new Wave[areacount];
            for (int iA = 0; iA < areacount; iA++) {
                int walkercount = stagebuilder.getSpawnCount(iA);
                sd.waves[iA] = new Wave(walkercount);
                for (int iW = 0; iW < walkercount; iW++) {
                    sd.waves[iA].spawns[iW].set(
                        stagebuilder.getKind(iA, iW),
                        stagebuilder.getAmount(iA, iW),
                        stagebuilder.getDelay(iA, iW),
                        stagebuilder.getPosition(iA, iW),
                        stagebuilder.getLevel());
                }
            }
            // The builder is released only after every wave has been copied into StageData.
            stagebuilder.release();
            sd.theme = gs.getWorldMap().getStage(m_StageX, m_StageY).getTheme();
            sd.difficulty = gs.getWorldMap().getStage(m_StageX, m_StageY).getDifficulty();
            sd.night = m_bNightStage;
            if (sd.night) {
                gs.addTicket(-1);
            }
        } else if (m_StageType == 3) {
            sd.randomSeed = m_iRandomSeed;
        }
        sd.type = m_StageType;
        int iBackground = 0;
        if (m_StageType == 1) {
            sd.subType = m_StageSubType;
            sd.stageX = m_StageX;
            sd.stageY = m_StageY;
            // Type 1 takes X modulo 4, type 2 a random value and type 3 always 0. The mapping
            // below reverses it, 0 to 3 up to 3 to 0, as showBackgroundEffect does; any other
            // value assigns no background. Example: X = 6 gives 2, so background 1.
            iBackground = m_StageX % 4;
        } else if (m_StageType == 2) {
            iBackground = RandomUtil.randomInt(0, 4);
        } else if (m_StageType == 3) {
            iBackground = 0;
        }
        if (iBackground == 0) {
            sd.background = 3;
        } else if (iBackground == 1) {
            sd.background = 2;
        } else if (iBackground == 2) {
            sd.background = 1;
        } else if (iBackground == 3) {
            sd.background = 0;
        }
        // Base stats come from the level table for the player's level. Item and buff bonuses are
        // then added in this order.
        int level = gs.getLevel();
        sd.stats = new PlayerStats();
        sd.stats.characterId = gs.getCharacterId();
        sd.stats.attack = LevelTable.getBaseAttack(level);
        sd.stats.defense = LevelTable.getBaseDefense(level);
        sd.stats.hp = LevelTable.getBaseHp(level);
        sd.stats.speed = LevelTable.getBaseSpeed(level);
        sd.stats.critical = LevelTable.getBaseCritical(level);
        sd.stats.goldRate = LevelTable.getBaseGoldRate(level);
        sd.stats.expRate = LevelTable.getBaseExpRate(level);
        sd.stats.bonusPower = 0.0F;
        sd.stats.startShield = 0.0F;
        // Each item of type 1 beyond the first adds 10 hp: a count of 3 adds 20, and a count of 0
        // yields -10.
        sd.stats.hp += (is.getCount(1) - 1) * 10;
        // Buff 33 is a percent of hp after the item bonus. Example: 200 hp with value 15 adds 30
        // for 230.
        if (bbi.has(33)) {
            sd.stats.hp += (sd.stats.hp * bbi.getValue(33)) / 100F;
        }
        sd.stats.attack += (is.getCount(2) - 1) * 1;
        if (bbi.has(34)) {
            sd.stats.critical += bbi.getValue(34);
        }
        if (bbi.has(37)) {
            sd.stats.expRate += bbi.getValue(37);
        }
        if (bbi.has(39)) {
            sd.stats.defense += bbi.getValue(39);
        }
        // bonusPower is the extra count of item 3 plus the player level. Example: count 2 at level
        // 7 gives 8.
        sd.stats.bonusPower += (is.getCount(3) - 1) * 1;
        sd.stats.bonusPower += gs.getLevel();
        // Holding at least one item 9 gives a 100 shield, and at least one item 8 doubles the gold
        // rate; higher counts add nothing more.
        if (is.getCount(9) >= 1) {
            sd.stats.startShield += 100F;
        }
        if (is.getCount(8) >= 1) {
            sd.stats.goldRate *= 2.0F;
        }
        // Items 4, 5 and 7 are carried in, capped at 3 each, so a count of 5 gives 3. Item 7 is
        // left out of type-4 stages.
        if (is.getCount(4) >= 1) {
            sd.stats.firstItemCount = MathUtil.minInt(3, is.getCount(4));
        } else {
            sd.stats.firstItemCount = 0;
        }
        if (is.getCount(5) >= 1) {
            sd.stats.secondItemCount = MathUtil.minInt(3, is.getCount(5));
        } else {
            sd.stats.secondItemCount = 0;
        }
        if (m_StageType != 4 && is.getCount(7) >= 1) {
            sd.stats.thirdItemCount = MathUtil.minInt(3, is.getCount(7));
        } else {
            sd.stats.thirdItemCount = 0;
        }
        // Each deck card with positive power gets a percent boost: 10 for holding item 6, plus
        // buff 7's value. Example: power 50 with both and a value of 5 gives 15 percent, 7.5 + 50
        // = 57.5, cast down to 57.
        CardManager cms = gs.getCardManager();
        int cardcount = cms.getDeckSize();
        for (int iCard = 0; iCard < cardcount; iCard++) {
            CardInfo ci = cms.getDeckCard(iCard);
            int level2 = CardTable.getPower(ci.getId(), ci.getLevel());
            if (level2 > 0) {
                float f = 0.0F;
                if (is.getCount(6) >= 1) {
                    f += 10F;
                }
                if (bbi.has(7)) {
                    BuffItem bi = bbi.get(7);
                    // The saved buff carries its bonus percent as its value.
                    f += bi.getValue();
                }
                if (f > 0.0F) {
                    level2 = (int) ((f * (float) level2) / 100F + level2);
                }
            }
            sd.addCard(new CardData(ci.getId(), ci.getType(), ci.getGrade(), ci.getStar(), ci.getSkillId(), level2, ci.getSkillLevel(), ci.getAwaken(), ci.getAttribute(), ci.getCostume()));
        }
        // The buff manager fills the stage's buff list after all cards are added.
        bbi.apply(sd.buffs);
        if (m_StageType == 1) {
            for (int iCard = 0; iCard < cardcount; iCard++) {
                CardInfo ci = cms.getDeckCard(iCard);
                AnalyticsLogger.logStageCard(m_StageX, m_StageY, ci.getCode());
            }
        }
        // Every saved buff is logged; a key whose find returns null is skipped.
        int bonuscount = bbi.size();
        for (int iBonus = 0; iBonus < bonuscount; iBonus++) {
            BuffItem bi = bbi.find(bbi.getKey(iBonus));
            if (bi != null) {
                AnalyticsLogger.logBuff(bi.getType(), bi.getLevel(), bi.getGrade());
            }
        }
        // Starts a play timer keyed by mode, and a boss stage takes precedence over its type.
        // doGameResult ends the timer under the same key.
        if (m_bBossStage) {
            ToastTracker.startTiming("PLAY_BOSS");
        } else if (m_StageType == 1) {
            Analytics.logScreen("Screen_StageStart");
            ToastTracker.startTiming("PLAY_STAG");
        } else if (m_StageType == 2) {
            Analytics.logScreen("Screen_SurvivalStart");
            ToastTracker.startTiming("PLAY_SURVIVAL");
        } else if (m_StageType == 3) {
            Analytics.logScreen("Screen_PvPStart");
            ToastTracker.startTiming("PLAY_PVP");
        }
        return sd;
    }

    @Override
    public void onGameEnd(StageResult se) {
        // Keeps its own copy of the result, because doGameResult reads it later, after the server
        // answers and any ad has closed.
        m_pStageEndEvent = null;
        m_pStageEndEvent = new StageResult();
        if (m_pStageEndEvent != null) {
            m_pStageEndEvent.copyFrom(se);
        }
        setShowInterstitial(se.cleared);
        GameState gs = GameState.getInstance();
        gs.getAchievementManager().flush();
        // The play count is raised only from 0 to 1 here.
        if (gs.getPlayCount() == 0) {
            gs.setPlayCount(1);
        }
        NetworkHandler nh = NetworkHandler.getInstance();
        GameResultPacket gr = new GameResultPacket();
        gr.set(se, m_StageType, m_StageSubType, m_StageX, m_StageY, m_bBossStage);
        // The score goes to the mode's leaderboard.
        if (m_StageType == 1 && se.cleared) {
            GameHelperHandler.peekInstance().submitStageScore(se.score, null);
        } else if (m_StageType == 2) {
            GameHelperHandler.peekInstance().submitSurvivalScore(se.score, null);
        } else if (m_StageType == 3 && se.cleared) {
            GameHelperHandler.peekInstance().submitPvPScore(se.score, null);
        }
        // The server's answer to this packet (id 1019 in onResult) is what leads to
        // checkGameResult and the result pages.
        nh.send(gr, this);
        // The room is closed once the result has been sent, so update stops polling it.
        if (m_pPvPHandler != null) {
            m_pPvPHandler.close();
            m_pPvPHandler = null;
        }
    }

    /**
     * An interstitial is shown only when the flag is set, the tutorial is complete and ad 4 is
     * enabled and loaded. With the ad, doGameResult waits for onAdStateChanged; otherwise it runs
     * at once.
     */
    public void checkGameResult() {
        boolean usedInterstitial = false;
        Logger.log("####", "checkGameResult()11");
        if (m_bShowInterstitial && TutorialManager.getInstance().isCompleted()) {
            Logger.log("####", "checkGameResult()22");
            ZombieAdHandler zombieadhandler = ZombieAdHandler.getInstance();
            if (zombieadhandler != null && zombieadhandler.isAdEnabled(4) && zombieadhandler.isAdLoaded(4)) {
                usedInterstitial = true;
                zombieadhandler.setInterstitialListener(4, this);
                zombieadhandler.showAd(4);
            }
        }
        if (!usedInterstitial) {
            Logger.log("####", "checkGameResult()44");
            doGameResult();
        }
    }

    @Override
    public void onAdStateChanged(boolean success, int requestCode) {
        // Continues to the result whether the ad succeeded or not.
        Logger.log("####",
            (new StringBuilder()).append("PageHandler onAdResult(").append(success)
                .append(", ").append(requestCode).toString());
        doGameResult();
    }

    /**
     * Sets the page for the next build; it does not call buildPage itself. With a result: result 2
     * goes to menu sub-page 20001, result 3 keeps the current page, and other results route by
     * mode. Example: a cleared type-1 stage after the tutorial saves X and Y and chooses sub-page
     * 20002, which reopens the stage select at that stage.
     */
    public void doGameResult() {
        StageResult stageEndEvent = m_pStageEndEvent;

        if (stageEndEvent != null) {
            Logger.log("####", "doGameResult() 1");
            // Marks the popup scheduler pending, stops the music and queues popup 10034 before the
            // next page is chosen.
            PopupScheduler.setPending(true);
            SoundPlayer.stopBgm();
            if (m_pPacketQueue != null) {
                requestPacket(0, 10034);
            }
            if (m_bBossStage) {
                ToastTracker.endTiming("PLAY_BOSS");
            } else if (m_StageType == 1) {
                ToastTracker.endTiming("PLAY_STAG");
            } else if (m_StageType == 2) {
                ToastTracker.endTiming("PLAY_SURVIVAL");
            } else if (m_StageType == 3) {
                ToastTracker.endTiming("PLAY_PVP");
            } else if (m_StageType == 4) {
                ToastTracker.endTiming("PLAY_BONUS");
            }
            if (m_pPvPHandler != null) {
                m_pPvPHandler.close();
                m_pPvPHandler = null;
            }
            if (stageEndEvent.result == 2) {
                getChildByKindIndex(10003, 20001);
            } else if (stageEndEvent.result != 3) {
                if (m_bBossStage || m_StageType == 4) {
                    gotoPage(10003);
                } else if (m_StageType == 1) {
                    m_SavedAreaIndex = m_StageX;
                    m_SavedLastIndex = m_StageY;
                    TutorialManager sm = TutorialManager.getInstance();
                    // During the tutorial, a cleared stage advances the step and a failed one
                    // resets it to step 1; both return to the plain menu.
                    if (!sm.isCompleted()) {
                        if (stageEndEvent.cleared) {
                            sm.nextStep();
                        } else {
                            sm.setStep(1);
                        }
                        gotoPage(10003);
                    } else {
                        getChildByKindIndex(10003, 20002);
                    }
                } else if (m_StageType == 2) {
                    if (!TutorialManager.getInstance().isCompleted()) {
                        gotoPage(10003);
                    } else {
                        // The mode-select menu is marked before the survival or PvP sub-page is
                        // recorded.
                        ModeSelectMenu.markSurvivalResult();
                        getChildByKindIndex(10003, 20003);
                    }
                } else if (m_StageType == 3) {
                    ModeSelectMenu.markPvpResult();
                    getChildByKindIndex(10003, 20004);
                }
            }
            m_pStageEndEvent = null;
        } else {
            Logger.log("####", "doGameResult() 2");
            // Without a stored result, an unfinished tutorial on a type-1 stage goes back to step
            // 1. The page returns to the menu and popup 10034 is queued.
            TutorialManager sm = TutorialManager.getInstance();
            if (sm != null && !sm.isCompleted() && m_StageType == 1) {
                sm.setStep(1);
            }
            if (m_pPvPHandler != null) {
                m_pPvPHandler.close();
                m_pPvPHandler = null;
            }
            gotoPage(10003);
            setShowInterstitial(false);
            if (m_pPacketQueue != null) {
                requestPacket(0, 10034);
            }
        }
    }

    /**
     * Can only clear the interstitial flag, never set it. It clears the flag when the value is
     * false on a boss or type-1 stage; a type-2 loss leaves it as it was.
     */
    public void setShowInterstitial(boolean bValue) {
        if (m_bBossStage) {
            if (!bValue) {
                m_bShowInterstitial = false;
            }
        } else if (m_StageType == 1
                   && !bValue) {
            m_bShowInterstitial = false;
        }
        Logger.log("PageHandler",
            (new StringBuilder()).append("bShowInterstitial = ").append(m_bShowInterstitial)
                .toString());
    }

    /**
     * Reopening the pause guard here lets each run open the pause popup once. The start packet's
     * answer, id 1020, is only logged.
     */
    @Override
    public void onStart() {
        m_bPvPWaitWindow = false;
        Logger.log("PageHandler", "onGameStageSend_Start");
        NetworkHandler nh = NetworkHandler.getInstance();
        GameStartPacket gq = new GameStartPacket();
        gq.set(m_StageType, m_StageX, m_StageY, m_bBossStage);
        nh.send(gq, this);
    }

    @Override
    public void retain() {
        Logger.log("PageHandler", "onGameStageSend_LoadingOn");
        m_bLoadingPending = true;
    }

    /**
     * Runs only while the progress-bar flag is on, so a quit through the pause window skips it. It
     * disposes the child tagged 10033 and stops the progress bar.
     */
    @Override
    public void onLoadingDone() {
        Logger.log("PageHandler", "onGameStageSend_LoadingOff");
        if (m_bProgressBarOn) {
            if (getChildByTag(10033) != null) {
                getChildByTag(10033).dispose();
            }
            Logger.log("ProgressBar", "stopProgressBar : onGameStageSend_LoadingOff()");
            ProgressBarManager.getInstance().stop();
        }
    }

    /**
     * Queues popup 10040 once; a second pause before the guard is reset does nothing.
     */
    @Override
    public void onStagePaused() {
        if (!m_bPvPWaitWindow) {
            m_bPvPWaitWindow = true;
            if (m_pPacketQueue != null) {
                requestPacket(0, 10040);
            }
        }
    }

    /**
     * Each negative argument is added as-is to items 4, 5 and 7, which lowers their counts; zero
     * or positive arguments do nothing. Example: i = -2 adds -2 to item 4. The achievement
     * counters rise by 1 per call, whatever the amount.
     */
    @Override
    public void onHit(int i, int j, int k) {
        GameState gs = GameState.getInstance();
        AchievementManager h = gs.getAchievementManager();
        Logger.log("PageHandler",
            (new StringBuilder()).append("0713 onGameStageSend_GameItem() ").append(i)
                .append(", ").append(j).append(", ").append(k).toString());
        ItemInventory is = gs.getItems();
        if (i < 0) {
            is.add(4, i);
            if (h != null) {
                h.addCount(19, 1, true);
                h.addCount(4, 1, true);
            }
            if (m_StageType == 1) {
                AnalyticsLogger.logItemUse(m_StageX, m_StageY, StatsUtil.getItemName(4, 0));
            }
        }
        if (j < 0) {
            is.add(5, j);
            if (h != null) {
                h.addCount(20, 1, true);
                h.addCount(4, 1, true);
            }
            if (m_StageType == 1) {
                AnalyticsLogger.logItemUse(m_StageX, m_StageY, StatsUtil.getItemName(5, 0));
            }
        }
        if (k < 0) {
            is.add(7, k);
            if (h != null) {
                h.addCount(4, 1, true);
            }
            if (m_StageType == 1) {
                AnalyticsLogger.logItemUse(m_StageX, m_StageY, StatsUtil.getItemName(7, 0));
            }
        }
    }

    @Override
    public void onMove(int i, int j) {
        Logger.log("PageHandler",
            (new StringBuilder()).append("onGameStageSend_Reward : ").append(i)
                .append(", ").append(j).toString());
        // The server is local: the reward (item type i, amount j) goes straight to the saved state.
        RewardCollector gi = new RewardCollector();
        gi.add(i, j);
        gi.collect();
        // Only a reward of item type 2 marks the ad reward for this run.
        if (i == 2) {
            m_bGetAdReward = true;
        }
    }

    @Override
    public void onDamage(int i, int j, int k) {
    }

    /**
     * Keeps the callback until the charge answer arrives: packet 1033 answers true through
     * onResult, and onChargeResult passes on the given flag.
     */
    @Override
    public void onSpawn(int i, int j, ChargeCallback event) {
        m_pRewardEvent = event;
        NetworkHandler nh = NetworkHandler.getInstance();
        ChargePacket ch = new ChargePacket();
        ch.set(i, j);
        nh.send(ch, this);
    }

    @Override
    public void onScore(int i, int j, int value) {
        Logger.log("PageHandler",
            (new StringBuilder()).append("onGameStageSend_AdRewardEvent : ").append(i)
                .append(", ").append(j).toString());
        // Opens at most one full-screen choice popup tagged 1016 with priority 100, so repeated
        // calls while it is open are ignored. Opening it also drops the interstitial for this
        // result.
        if (getChildByTag(1016) == null) {
            Area rectangle = getWorldRect();
            ChoiceButton adrewardpopup = new ChoiceButton(
                rectangle.x,
                rectangle.y,
                rectangle.width,
                rectangle.height);
            adrewardpopup.setChoice(2, i, j);
            adrewardpopup.setTag(1016);
            adrewardpopup.setListener(this);
            adrewardpopup.setPriority(100F);
            addRetainedChild(adrewardpopup);
            m_bShowInterstitial = false;
            if (value == 1) {
                AnalyticsLogger.logEvent(AnalyticsKeys.gameResult);
            } else {
                AnalyticsLogger.logEvent(AnalyticsKeys.bonusResult);
            }
        }
    }

    /**
     * Choosing in popup 1016 only closes it; no reward is given here.
     */
    @Override
    public void onChoice(ChoiceButton popup) {
        if (popup != null) {
            switch (popup.getTag()) {
                case 1016:
                    popup.dispose();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onShopClosed(ShopWindow window) {
        // The stage resumes before the shop window is disposed.
        if (getChildByTag(1002) != null) {
            ((GameStage) getChildByTag(1002)).resumeStage();
        }
        if (window != null) {
            window.dispose();
        }
    }

    /**
     * Passes the flag on once, then clears the callback so a late second answer has nothing to
     * call.
     */
    public void onChargeResult(boolean flag) {
        Logger.log("@@@",
            (new StringBuilder()).append("onChargePacketResult() 11 : ").append(flag)
                .toString());
        if (m_pRewardEvent != null) {
            Logger.log("@@@",
                (new StringBuilder()).append("onChargePacketResult() 22: ").append(flag)
                    .toString());
            m_pRewardEvent.onChargeResult(flag);
        }
        m_pRewardEvent = null;
    }

    /**
     * Runs only after the tutorial. Each card that needs a reward is set to state 2, and popup
     * 10031 is queued with its id at the queue's current depth count.
     */
    public void sendRewardPackets() {
        if (!TutorialManager.getInstance().isCompleted()) return;
        CardManager cms = GameState.getInstance().getCardManager();
        int cardcount = cms.getCount();
        for (int iCard = 0; iCard < cardcount; iCard++) {
            if (cms.needsReward(iCard)) {
                CardInfo card = cms.getCard(iCard);
                if (card != null) {
                    card.setState(2);
                    requestPacketWithData(m_pPacketQueue.getDepthCount(), 10031, new Quantity(card.getId()));
                }
            }
        }
    }

    /**
     * Also tutorial-gated; queues popup 10058 with the given number at the current depth count.
     */
    public void sendQuantityPacket(int i) {
        if (!TutorialManager.getInstance().isCompleted()) return;
        requestPacketWithData(m_pPacketQueue.getDepthCount(), 10058, new Quantity(i));
    }

    @Override
    public void onBackPress(DialogEvent cc) {
        Logger.log("PageHandler",
            (new StringBuilder()).append("######### onBackPress() : ").append(cc.getTag())
                .toString());
    }

    @Override
    public void onResult(Packet packetdata) {
        // The progress bar stops for every result, null included. Packets that are ready are
        // handled by id, and other packets with a nonzero error code show an error popup.
        Logger.log("ProgressBar", "stopProgressBar : onNetworkResult()");
        ProgressBarManager.getInstance().stop();
        if (packetdata == null) return;

        if (packetdata.isReady()) {
            switch (packetdata.getPacketId()) {
                default:
                    break;

                case 1020:
                    Logger.log("PageHandler", "[ PacketDefine.PACKET_GAMESTART ]");
                    break;

                case 1033:
                    if (m_pRewardEvent != null) {
                        m_pRewardEvent.onChargeResult(true);
                    }
                    m_pRewardEvent = null;
                    break;

                // Answers 1018 and 1021 stop registered effects of type 4, and 1027 stops types 2
                // and 1.
                case 1018:
                case 1021:
                    stopEffects(4);
                    break;

                case 1019:
                    checkGameResult();
                    break;

                case 1027:
                    Logger.log("PageHandler",
                        "onNetworkResult() : PACKET_REPAIRENDWEAPON success");
                    stopEffects(2);
                    stopEffects(1);
                    break;
            }
        } else if (packetdata.getErrorCode() != 0) {
            // The error popup's depth is one above the queue's current depth.
            showErrorMessage(m_pPacketQueue.getDepth() + 1, packetdata.getMessage(), packetdata.getErrorCode());
        }
        // Buffers are released for every non-null packet, after it has been handled.
        packetdata.releaseBuffers();
    }

    /**
     * Option 1 resumes the stage with the current settings and closes the window. Option 4 applies
     * the settings and leaves the window open. Option 2 quits the run.
     */
    public void onPauseWindowResult(MainMenuPanel cc, int i) {
        switch (i) {
            default:
                break;

            case 1:
                if (getChildByTag(1002) != null) {
                    ((GameStage) getChildByTag(1002)).resumeWithSettings(OptionManager.getInstance().getSettings());
                }
                if (cc != null) {
                    cc.dispose();
                }
                // Lets onStagePaused open popup 10040 again the next time it is called.
                m_bPvPWaitWindow = false;
                break;

            case 4:
                if (getChildByTag(1002) != null) {
                    ((GameStage) getChildByTag(1002)).applySettings(OptionManager.getInstance().getSettings());
                }
                break;

            case 2:
                // Clearing the end event makes doGameResult take its no-result path. Turning the
                // progress bar flag off makes onLoadingDone skip the loading window.
                m_pStageEndEvent = null;
                m_bProgressBarOn = false;
                checkGameResult();
                if (cc != null) {
                    cc.dispose();
                }
                break;
        }
    }

    /**
     * Uses the popup id as its tag too; requestPacketFull gives a separate tag and listener, as
     * when popup 10074 is tagged 1013.
     */
    public void requestPacket(int i, int j) {
        if (m_pPacketQueue != null) {
            m_pPacketQueue.enqueue(i, j, j, m_pColorData, null, null);
        }
    }

    public void requestPacketWithData(int i, int j, DataRecord se) {
        if (m_pPacketQueue != null) {
            m_pPacketQueue.enqueue(i, j, j, m_pColorData, se, null);
        }
    }

    public void requestPacketFull(int i, int j, int k, DataRecord se, PopupWindowListener ccl) {
        if (m_pPacketQueue != null) {
            m_pPacketQueue.enqueue(i, j, k, m_pColorData, se, ccl);
        }
    }

    public void cancelPacket(int i) {
        if (m_pPacketQueue != null) {
            m_pPacketQueue.dismiss(i);
        }
    }

    /**
     * Takes the first free slot. With all 20 slots in use, the effect is not registered and
     * nothing signals it.
     */
    public void registerEffect(int i, EffectItem tf) {
        if (m_pEffectGroup == null || m_iEffectType == null) return;

        for (int i1 = 0; i1 < 20; i1++) {
            if (m_pEffectGroup[i1] == null) {
                m_iEffectType[i1] = i;
                m_pEffectGroup[i1] = tf;
                break;
            }
        }
    }

    /**
     * Frees every slot whose type and effect object both match.
     */
    public void unregisterEffect(int i, EffectItem tf) {
        if (m_pEffectGroup == null || m_iEffectType == null) return;

        for (int i1 = 0; i1 < 20; i1++) {
            if (m_iEffectType[i1] == i && m_pEffectGroup[i1] == tf) {
                m_iEffectType[i1] = 0;
                m_pEffectGroup[i1] = null;
            }
        }
    }

    /**
     * Stops every effect of the given type but leaves it registered; unregisterEffect frees the
     * slot.
     */
    public void stopEffects(int i) {
        if (m_pEffectGroup == null || m_iEffectType == null) return;

        for (int i1 = 0; i1 < 20; i1++) {
            if (m_iEffectType[i1] == i) {
                m_pEffectGroup[i1].stop();
            }
        }
    }

    public void resetGameView() {
        MainMenus stage = (MainMenus) getChildByTag(1005);
        if (stage != null) {
            stage.onMainMenuSelected(-1);
        }
    }

    public int getSavedAreaIndex() {
        return m_SavedAreaIndex;
    }

    public int getSavedLastIndex() {
        return m_SavedLastIndex;
    }

    public void resetSavedIndex() {
        m_SavedAreaIndex = -1;
        m_SavedLastIndex = -1;
    }

    /**
     * Opens the stage select for the latest world index. The saved stage replaces it only when
     * both saved indexes are set and the world is not all cleared. The main menu is hidden and its
     * header disabled, and the background follows the area.
     */
    public void startSurvivalStage() {
        WorldMap wmi = GameState.getInstance().getWorldMap();
        int last_index = wmi.getLastIndex();
        int area_index = WorldTable.getArea(last_index);
        if (m_SavedAreaIndex != -1 && m_SavedLastIndex != -1) {
            if (!wmi.isAllCleared()) {
                area_index = m_SavedAreaIndex;
                last_index = m_SavedLastIndex;
            }
        }
        showBackgroundEffect(area_index);
        if (getChildByTag(1005) != null) {
            MainMenus mainmenus = (MainMenus) getChildByTag(1005);
            if (mainmenus != null) {
                mainmenus.hideMainMenu();
                mainmenus.setHeaderEnabled(false);
            }
        }
        Logger.log("TEST",
            (new StringBuilder()).append("PageHandler()2 area_index = ")
                .append(area_index).append(", last_index = ")
                .append(last_index).toString());
        showStageSelect(area_index, last_index);
    }

    /**
     * Undoes startSurvivalStage: the stage select goes, the background returns to index 0, and the
     * menu shows main menu 1 with its header enabled.
     */
    public void restartSurvivalStage() {
        clearStageSelect();
        showBackgroundEffect(0);
        if (getChildByTag(1005) != null) {
            MainMenus mainmenus = (MainMenus) getChildByTag(1005);
            if (mainmenus != null) {
                mainmenus.showMainMenu(1);
                mainmenus.setHeaderEnabled(true);
            }
        }
    }

    public void onStageBackground(int i) {
        Logger.log("PageHandler", "0611 onStageBackground() : index = " + i);
        showBackgroundEffect(i);
    }

    /**
     * Full-screen stage select tagged 1011, added with its first extra argument 0 and the two
     * given indexes.
     */
    public void showStageSelect(int last_index, int offset) {
        Area rectangle = getWorldRect();
        StageSelect stage = new StageSelect(
            rectangle.x,
            rectangle.y,
            rectangle.width,
            rectangle.height,
            0,
            last_index,
            offset);
        stage.setTag(1011);
        addChild(stage);
    }

    public void clearStageSelect() {
        if (getChildByTag(1011) != null) {
            getChildByTag(1011).dispose();
        }
    }

    public void refreshStageSelect() {
        StageSelect stage = (StageSelect) getChildByTag(1011);
        if (stage != null) {
            stage.refresh();
        }
    }

    @Override
    public void onAchievement(Achievement ha) {
        // An achievement that arrives while a notice is showing is dropped, not queued. The text
        // fits 548 by 30 starting from size 30, and effect 1012 runs 2000 before onEffectEnd hides
        // it.
        if (ha != null && !m_bNoticeOn) {
            m_bNoticeImage = true;
            m_iNoticeTick = 30;
            String s = StatsUtil.getText(10, 28);
            m_NoticeMsg = String.format(s, new Object[] {
                StatsUtil.getName(ha.getType(), ha.getLevel())
            });
            m_iNoticeTick = createTextItem(m_NoticeMsg, 548, 30, m_iNoticeTick);
            addEffect(2000L, 1012, this);
            m_bNoticeOn = true;
        }
    }

    public void setShaderIndex(int i) {
        if (m_pColorData != null) {
            m_pColorData.setShader(i);
        }
        Logger.log("@@@@", (new StringBuilder()).append("setColorData() : shader = ").append(i).toString());
    }

    public DrawOptions getShaderData() {
        if (m_pColorData != null) {
            Logger.log("@@@@",
                (new StringBuilder()).append("getColorData() : shader = ")
                    .append(m_pColorData.getShader()).toString());
        }
        return m_pColorData;
    }

    /**
     * A 686 by 140 panel centred across the width, 10 below the top. Example: width 1280 gives
     * left 297. The text is centred at 709 with the image and 640 without it, in white.
     */
    private void drawNotice(Gl2dDraw r) {
        if (m_bNoticeOn) {
            Area rectangle = getWorldRect();
            int iLeftX = rectangle.x + (rectangle.width - 686) / 2;
            int iTopY = rectangle.y + 10;
            // with the image the text is centred on the space right of it
            int iRightX = m_bNoticeImage ? iLeftX + 118 + 20 + 274 : iLeftX + 343;
            if (m_pColorData != null) {
                m_pColorData.begin(r);
            }
            r.drawImageSized(GameAssets.images[14], iLeftX, iTopY, 686, 140, 0, 0.0F, 0.0F, 9999F, 9999F);
            if (m_bNoticeImage) {
                r.drawImageSized(GameAssets.images[54], iLeftX + 10, iTopY + 70, 118.0F, 119.0F, 36, 0.0F, 0.0F, 9999F, 9999F);
            }
            r.setTint(0xffffff);
            r.setTextSize(m_iNoticeTick);
            r.drawText(m_NoticeMsg, iRightX, iTopY + 70, 48);
            if (m_pColorData != null) {
                m_pColorData.end(r);
            }
        }
    }

    @Override
    public void onEffectEnd(Effect p, int iTag) {
        // Clearing all notice fields lets the next achievement or timed notice show.
        switch (iTag) {
            case 1012:
                m_bNoticeOn = false;
                m_bNoticeImage = false;
                m_NoticeMsg = null;
                m_iNoticeTick = 0;
                break;

            default:
                break;
        }
    }

    /**
     * Shows the timed notice when the timer has a count, its end time is still ahead and its
     * notice time has passed. The notice time is reset to 0 even if another notice was showing, so
     * that notice is dropped, not delayed.
     */
    private void checkNoticeTimer() {
        if (m_pNoticeTimer != null && m_pNoticeTimer.getCount() > 0 && m_pNoticeTimer.getEndTime() > 0L && m_pNoticeTimer.getEndTime() > TimeUtil.now() && m_pNoticeTimer.getNoticeTime() > 0L && m_pNoticeTimer.getNoticeTime() < TimeUtil.now()) {
            if (!m_bNoticeOn) {
                m_iNoticeTick = 30;
                m_NoticeMsg = StatsUtil.getText(14, 6);
                m_iNoticeTick = createTextItem(m_NoticeMsg, 568, 30, m_iNoticeTick);
                addEffect(2000L, 1012, this);
                m_bNoticeOn = true;
            }
            m_pNoticeTimer.setNoticeTime(0L);
        }
    }

    /**
     * Does nothing when not signed in; otherwise it queues the wait window and then starts a room.
     */
    public void startPvpGame() {
        Logger.log("", "0627 onPvpGameStart()");
        if (GameHelperHandler.peekInstance().isSignedIn()) {
            showPvpWindow(false);
            createPvpMatch();
        }
    }

    /**
     * Opens a new room with arguments 2, 2 and false, and re-enables polling for that room's first
     * message.
     */
    private void createPvpMatch() {
        try {
            m_pPvPHandler = new RealtimeRoomManager(m_Activity, 2, 2, false, this);
            m_pPvPHandler.start();
            m_bStartDragData = false;
        } catch (Exception ex) {
        }
    }

    private void showPvpWindow(boolean flag) {
        // Popup 10074 is tagged 1013 and lists this object, so onWindowOpen sets it up as the wait
        // window.
        if (m_pPacketQueue != null) {
            requestPacketFull(0, 10074, 1013, null, this);
        }
    }

    private void showPvpResultWindow() {
        // Result popup 10048 is tagged 1014 so onDialogResult can tell it apart.
        requestPacketFull(0, 10048, 1014, null, this);
    }

    @Override
    public void onPeerAdded(String s, Uri uri) {
    }

    @Override
    public void onPeerRemoved(String s) {
    }

    @Override
    public void onRoomReady() {
        Logger.log("", "0627 onRoomReady()");
        // A room-ready call with no room ends the attempt through the result flag on the next
        // update.
        if (m_pPvPHandler == null) {
            m_bMatchResult = true;
        } else {
            Logger.log("PvPMatching", "111");
            // Writes the same three-int header that update reads: type 17, our room index, and 0,
            // then the session (our player id) and the seed (our user id). Only the written length
            // is sent, not the whole 10000-byte buffer.
            DataBuffer buf = new DataBuffer(10000);
            buf.rewind();
            buf.putInt(17);
            buf.putInt(m_pPvPHandler.getMyIndex());
            buf.putInt(0);
            buf.putString(GameHelperHandler.peekInstance().getPlayerId());
            buf.putInt(GameState.getInstance().getUserId());
            try {
                m_pPvPHandler.send(MathUtil.copyOfRange(buf.getData(), 0, buf.getWritePos()));
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onPeerDeclined(String s) {
    }

    @Override
    public void onRoomCreationResult(boolean flag) {
        // A failed creation, or having no room, raises the result flag.
        if (!flag) {
            m_bMatchResult = true;
        }
        if (m_pPvPHandler == null) {
            m_bMatchResult = true;
        }
    }

    @Override
    public void onWindowOpen(Actor p, int iTag, DataRecord se) {
        if (p != null) {
            switch (iTag) {
                default:
                    break;

                // Sets up the wait window's style, text and timer. Its timer and dialog callbacks
                // come back to onWaitTimer and onDialogResult.
                case 1013:
                    ((WaitWindow) p).setStyle(2, true);
                    ((WaitWindow) p).setText(StatsUtil.getText(6, 65), 25, 70, 588, 230, 17, 6215899, 30, null);
                    ((WaitWindow) p).setTimer(0x7530L, true, this);
                    ((WaitWindow) p).show();
                    ((WaitWindow) p).setDialogListener(this);
                    break;

                case 1015:
                    ((ShopWindow) p).setCallback(this);
                    break;

                // The result popup shows its message and reports the player's choice through
                // onDialogResult.
                case 1014:
                    ((ListPanel) p).setMessage(StatsUtil.getText(6, 66), 48, 6215899, 25, null);
                    ((ListPanel) p).setDialogListener(this);
                    break;
            }
        }
    }

    /**
     * When the wait timer fires, the room is closed and the match start flag is raised. The next
     * update then starts a type-3 stage and removes the wait window.
     */
    @Override
    public void onWaitTimer(WaitWindow buildupwindow, int time) {
        Logger.log("TEST", "onWaitWindowTimer");
        if (buildupwindow != null) {
            Logger.log("TEST", (new StringBuilder()).append("window.GetUserData() = ")
                .append(buildupwindow.getTag()).toString());
            if (m_pPvPHandler != null) {
                m_pPvPHandler.close();
            }
            m_bMatchStart = true;
        }
    }

    @Override
    public void onDialogResult(DialogEvent cc, boolean positive) {
        switch (cc.getTag()) {
            // Popup 1014 always drops the room; a positive answer starts a new attempt before the
            // popup is disposed.
            case 1014:
                if (m_pPvPHandler != null) {
                    m_pPvPHandler.close();
                    m_pPvPHandler = null;
                }
                if (positive) {
                    startPvpGame();
                }
                cc.dispose();
                break;

            // Cancelling the wait window disposes it and drops the room.
            case 1013:
                Logger.log("@@@", "onPress()");
                cc.dispose();
                if (m_pPvPHandler != null) {
                    m_pPvPHandler.close();
                    m_pPvPHandler = null;
                }
                break;

            default:
                break;
        }
    }

    public void resetFlags() {
        m_bInitFlag = false;
        m_iLastIndex = -1;
    }

    /**
     * Added straight as a child rather than through the popup queue, so it shows even when the
     * queue is null.
     */
    public void showErrorMessage(int controltype, String errormessage, int errorcode) {
        Logger.log("TEST",
            (new StringBuilder()).append("showErrorMessage() depth = ")
                .append(controltype).append(", message = ")
                .append(errormessage).append(", error_code = ")
                .append(errorcode).toString());
        ErrorPopup errorpopup = new ErrorPopup(controltype, errormessage, errorcode);
        addChild(errorpopup);
    }

}
