/*
 * Drives the title start-up work through repeated update() calls, with one-time actions per state
 * and asynchronous callbacks. The caller must keep calling update(). The first call while the
 * progress bar is hidden only starts the bar, and state work begins on the following calls.
 * Sign-in reports result 6 whether it succeeds, fails or is skipped. The loading path runs 4 → 5 →
 * 7 → 8 → 9 and ends with result 3, or with result 5 if loading or saving fails. Each leaderboard
 * callback starts a different stage, survival or PvP load, and onStatusChanged moves on to state
 * 7.
 */
package com.evvolia.zombieking.ui.title;

import android.app.Activity;

import app.client.DoneCallback;
import app.client.EventCallback;
import app.client.GameHelperHandler;
import app.client.LeaderboardCallback;
import app.client.RankCallback;
import app.client.ScoreCallback;
import app.client.SignInListener;
import app.client.StateListener;
import app.client.StatusCallback;
import com.b.l.analytics.AnalyticsLogger;
import com.b.l.analytics.ToastTracker;
import com.engine.game.data.save.CostTable;
import com.app.cache.GameState;
import com.game.logic.core.state.mission.MissionTable;
import com.game.core.slots.shop.data.ChargeData;
import com.app.cache.listener.DataStoreHandler;
import com.app.cache.listener.ResultCallback;
import com.app.cache.listener.SaveCallback;
import com.app.ui.DateUtils;
import com.app.ui.Logger;
import com.app.ui.ProgressBarManager;
import com.framework.base.ServerTime;
import com.app.ui.StringUtils;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.gift.PopupScheduler;
import com.evvolia.zombieking.main.MainActivity;
import com.evvolia.zombieking.main.etc.FileMarkerUtil;
import com.evvolia.zombieking.main.etc.notification.DailyRewardScheduler;
import com.evvolia.zombieking.calc.UpgradeCostCalculator;

/**
 * Title start-up sequence as a state machine polled through update(). The states are: 2 server
 * time, 3 sign-in, 4 load, 5 pass-through, 6 leaderboard chain, 7 daily reset, 8 save, 9 report
 * done. Asynchronous results arrive through the callbacks below and move the state on.
 */
public class TitleHandler
        implements StatusCallback, ScoreCallback, DoneCallback,
        RankCallback, EventCallback, LeaderboardCallback,
        SignInListener, StateListener, ResultCallback, SaveCallback {
    /**
     * Its sign-in listener is cleared in release().
     */
    private GameHelperHandler playServices;
    private TitleListener listener;
    private int state;
    /**
     * 0 means the current state's action has not run yet, and 1 means it has.
     */
    private int stateEntered;
    private Activity activity;
    private int loadRetries;

    private final String logTag;
    private final int retryLimit;

    /**
     * The helper and the activity are captured once and reused by every later state.
     */
    public TitleHandler(TitleListener listener) {
        this.logTag = "TitleHandler";
        this.retryLimit = 2;
        Logger.log("@@@", "TitleHandler()");
        this.listener = listener;
        this.loadRetries = 0;
        this.playServices = GameHelperHandler.peekInstance();
        this.activity = PageHandler.getInstance().getActivity();
    }

    /**
     * Every listener use below checks for null, so callbacks arriving after release report
     * nothing.
     */
    public void release() {
        this.listener = null;
        if (this.playServices != null) {
            this.playServices.setListener((SignInListener) null);
            this.playServices = null;
        }
        this.activity = null;

    }

    /**
     * Clearing stateEntered lets the new state's action run once, on the next update() call. A
     * state set from inside update() therefore waits one call.
     */
    public void setState(int newState) {
        this.state = newState;
        this.stateEntered = 0;
        Logger.log("@@@", "TitleHandler =================================");
        Logger.log("@@@", "TitleHandler setState() : iState = " + this.state);
    }

    public void update() {
        // No state runs until the progress bar is visible, so the first call after it was hidden
        // does nothing else.
        if (!ProgressBarManager.getInstance().isVisible()) {
            ProgressBarManager.getInstance().start();
        } else {
            Logger.log(this.logTag, "iState = " + this.state);
            // each state does its work once, on the first call after it is entered
            switch (this.state) {
                case 2:
                    if (this.stateEntered == 0) {
                        this.stateEntered = 1;
                        // ServerTime is set here, and runDailyReset later measures elapsed days
                        // against it.
                        ServerTime.setTime(DateUtils.currentSeoulTime());
                        Logger.log("@@@", "서버시간 : " + ServerTime.getTime());
                        Logger.log("@@@", DateUtils.getYear(ServerTime.getTime()) + "년 "
                                + DateUtils.getMonth(ServerTime.getTime()) + "월 "
                                + DateUtils.getDayOfMonth(ServerTime.getTime()) + "일"
                                + DateUtils.getHour(ServerTime.getTime()) + "시"
                                + DateUtils.getMinute(ServerTime.getTime()) + "분");
                        // Set from inside update(), so state 3 runs on the next call.
                        this.setState(3);
                    }
                    break;
                case 3:
                    if (this.stateEntered == 0) {
                        this.stateEntered = 1;
                        // The marker file exists after a failed sign-in and is deleted after a
                        // successful one. While it is present, automatic sign-in is skipped.
                        boolean checkSignOut = FileMarkerUtil.hasMarker(this.activity, "signout.dat");
                        Logger.log("@LOG@", "#### CHECK_TITLE_LOGIN = true ####");
                        Logger.log("@LOG@", "#### isConnected = " + StringUtils.isNetworkAvailable(this.activity) + " ####");
                        Logger.log("@LOG@", "#### signout_check = " + checkSignOut + " ####");

                        if (StringUtils.isNetworkAvailable(this.activity) && !checkSignOut) {
                            if (!this.playServices.isSignedIn()) {
                                // The result arrives later in onSignInFailed or onSignInSucceeded,
                                // both of which require the state to still be 3.
                                this.playServices.signIn(this);
                            } else {
                                // An already signed-in helper takes the same path as a fresh
                                // success.
                                this.onSignInSucceeded();
                            }
                        } else if (this.listener != null) {
                            // Offline or signed out, the listener still gets 6, the same code as
                            // either sign-in outcome.
                            this.listener.onTitleResult(6);
                        }
                    }
                    break;
                case 4:
                    if (this.stateEntered == 0) {
                        this.stateEntered = 1;
                        // The result arrives in onResult.
                        DataStoreHandler.getInstance().load(this);
                    }
                    break;
                case 5:
                    if (this.stateEntered == 0) {
                        this.stateEntered = 1;
                        // Pass-through: state 7 starts one update() call later.
                        this.setState(7);
                    }
                    break;
                case 6:
                    if (this.stateEntered == 0) {
                        this.stateEntered = 1;
                        // Without sign-in, the leaderboard chain is skipped and the daily reset
                        // runs next.
                        if (this.playServices.isSignedIn()) {
                            this.playServices.loadStageLeaderboard(this);
                        } else {
                            this.setState(7);
                        }
                    }
                    break;
                case 7:
                    if (this.stateEntered == 0) {
                        this.stateEntered = 1;
                        // runDailyReset ends by setting state 8 itself.
                        this.runDailyReset();
                    }
                    break;
                case 8:
                    if (this.stateEntered == 0) {
                        this.stateEntered = 1;
                        Logger.log("@@@", "TitleHandler - STATE_SAVE_SAVEDATA");
                        // The result arrives in onComplete.
                        DataStoreHandler.getInstance().save(this);
                    }
                    break;
                case 9:
                    if (this.stateEntered == 0) {
                        this.stateEntered = 1;
                        if (this.listener != null) {
                            // stateEntered stays 1, so later calls in state 9 do nothing.
                            this.listener.onTitleResult(3);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onSignInFailed() {
        Logger.log("@LOG@", "0605 onSignInFailed()");
        // The state check stops a late callback from reporting again once the sequence has moved
        // on. The marker is written in every case.
        if (this.state == 3 && this.listener != null) {
            this.listener.onTitleResult(6);
        }

        FileMarkerUtil.createMarker(this.activity, "signout.dat");
    }

    @Override
    public void onSignInSucceeded() {
        Logger.log("@LOG@", "0605 onSignInSucceeded()");
        if (this.state == 3 && this.listener != null) {
            this.listener.onTitleResult(6);
        }

        FileMarkerUtil.deleteMarker(this.activity, "signout.dat");
    }

    private void runDailyReset() {
        GameState state = GameState.getInstance();
        DailyRewardScheduler scheduler = new DailyRewardScheduler();

        int daysPassed;
        // A lastDate of 0 means no earlier run. It is treated as one day passed so the daily block
        // below runs.
        if (state.getLastDate() > 0L) {
            daysPassed = DateUtils.daysBetween(state.getLastDate(), ServerTime.getTime());
        } else {
            ToastTracker.logCountEvent(state.getCountValue());
            daysPassed = 1;
        }

        // Written before the daily checks, so the next launch measures from this run.
        state.setLastDate(ServerTime.getTime());

        // The saved version is only ever raised.
        if (state.getSavedVersion() < MainActivity.getVersionCode()) {
            state.setSavedVersion(MainActivity.getVersionCode());
        }

        if (state.getMoreGameCount() > 0) {
            PopupScheduler.setCheckMoreGame(true);
        }

        // A daysPassed of 0 skips the whole daily block, but the per-run statistics and alarms
        // below still run.
        if (daysPassed >= 1) {
            state.getRecord().reset();
            MissionTable.defineAll(state.getMissionManager());
            state.getNoticeData().clear();
            state.resetDaily();
            // Exactly 1 calls onFirstDay; 2 or more calls onRepeatDay.
            if (daysPassed == 1) {
                state.onFirstDay();
            } else if (daysPassed > 1) {
                state.onRepeatDay();
            }

            // 172800000 ms is two days, twice the 86400000 ms day used below.
            state.getRewardQueue().addReward(20, 10, 26, 172800000L);
            state.setDailyLimit(10);

            // The membership bonus applies only when an end time is set and still in the future.
            // The amounts come from ChargeData for the stored rank.
            if (state.getMembershipEnd() != 0L && state.getMembershipEnd() > ServerTime.getTime()) {
                int rank = state.getMembershipIndex();
                Logger.log("TitleHandler", "0905 getMembershipIndex() = " + rank);
                state.getRewardQueue().addReward(2, ChargeData.getBaseGems(rank), 1, 172800000L);
                state.getRewardQueue().addReward(20, ChargeData.getBaseLives(rank), 1, 172800000L);
                if (ChargeData.getBaseScore(rank) > 0) {
                    state.getRewardQueue().addReward(3, ChargeData.getBaseScore(rank), 1, 172800000L);
                }

                state.getRewardQueue().addReward(11, ChargeData.getBaseDays(rank), 1, 172800000L);
                state.getRewardQueue().addReward(16, ChargeData.getBaseStreak(rank), 1, 172800000L);
                state.getRewardQueue().addReward(14, ChargeData.getBaseLevel(rank), 1, 172800000L);
                // Integer division by a day rounds down. For example, 20 hours left gives 72000000
                // / 86400000 = 0, so the membership is cleared after this last grant.
                if ((state.getMembershipEnd() - ServerTime.getTime()) / 86400000L <= 0L) {
                    state.setMembershipEnd(0L);
                }
            }

            // Set only once, never overwritten.
            if (state.getLastRefreshTime() <= 0L) {
                state.setLastRefreshTime(ServerTime.getTime());
            }

            if (state.getDayIndex() >= 7) {
                state.setWeekIndex(1);
                state.setStreak(-1);
            }

            if (state.getDayIndex() == 0) {
                state.setFirstRun(true);
            }

            // A dayIndex of 0 matches both this branch and the one above.
            if (state.getDayIndex() >= 0 && state.getDayIndex() < 7) {
                state.setActive(true);
                state.setCycle(1);
            }

            // Stats are logged before they are zeroed; swapping these steps would log zeros. Stat
            // 3 is logged but not reset here.
            AnalyticsLogger.logDailyPlayStats(state.getDailyStat(1), state.getDailyStat(2), state.getDailyStat(3));
            state.setDailyStat(1, 0);
            state.setDailyStat(2, 0);
            state.resetDailyCount();
            state.resetOnceCount();
            scheduler.clearFired();
            state.setState(0);
        }

        // Runs on every launch, regardless of days passed.
        AnalyticsLogger.logOncePlayStats(state.getOnceStat(1), state.getOnceStat(2), state.getOnceStat(3));
        state.setOnceStat(1, 0);
        state.setOnceStat(2, 0);
        AnalyticsLogger.logAppPlayDate();
        state.setLastPlayTime(ServerTime.getTime());
        AnalyticsLogger.logAppPlayTime(DateUtils.getHour(ServerTime.getTime()));
        // Runs after clearFired in the daily block, so alarms due on a new day fire here.
        scheduler.fireDueAlarms();
        float rate = GameState.getInstance().getMultiplier();
        (new UpgradeCostCalculator()).calculate(CostTable.fromRate(rate));
        // Called from inside update(), so the save starts on the next call.
        this.setState(8);
    }

    @Override
    public void onResult(int result) {
        Logger.log("@@@", "test onLoadData() : result = " + result);
        if (result == 0) {
            this.startLoad();
        } else if (result > 0) {
            this.setState(5);
        } else if (this.listener != null) {
            this.listener.onTitleResult(5);
        }

    }

    public void startLoad() {
        GameState.getInstance().load();
        this.setState(5);
    }

    /**
     * Moves to state 4 (data load), not to the sign-in state 3.
     */
    public void requestSignIn() {
        this.setState(4);
    }

    @Override
    public void onComplete(int result) {
        Logger.log("TitleHandler", "onSaveData() : result = " + result);
        // Only a positive save result moves on to state 9.
        if (result > 0) {
            this.setState(9);
        } else if (this.listener != null) {
            this.listener.onTitleResult(5);
        }

    }

    @Override
    public void onRankReceived(boolean result, String std, long data1, long data2) {
        // Each callback starts the next leaderboard or ranking load and ignores its own arguments.
        this.playServices.loadStageRanking(this);
    }

    @Override
    public void onDone() {
        this.playServices.loadSurvivalLeaderboard(this);
    }

    @Override
    public void onLeaderboardReceived(boolean result, String std, long data1, long data2) {
        this.playServices.loadSurvivalRanking(this);
    }

    @Override
    public void onEvent() {
        this.playServices.loadPvPLeaderboard(this);
    }

    @Override
    public void onScoreReceived(boolean result, String std, long data1, long data2) {
        this.playServices.loadPvPRanking(this);
    }

    @Override
    public void onStatusChanged(boolean result) {
        // The result is ignored, and the chain always continues to the daily reset.
        this.setState(7);
    }
}
