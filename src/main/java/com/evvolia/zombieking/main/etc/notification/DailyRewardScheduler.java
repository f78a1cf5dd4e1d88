/*
 * Grants in-game rewards for each daily slot once its hour arrives, using a FiredStore from
 * GameState to remember which slots have already paid out. The three public arrays run in
 * parallel: this class, AlarmRegistrar and EventAlarmReceiver index them together, so they must
 * keep the same length.
 */
package com.evvolia.zombieking.main.etc.notification;

import com.app.cache.GameState;
import com.app.cache.state.FiredStore;
import com.app.cache.state.MailBox;
import com.app.ui.DateUtils;

public class DailyRewardScheduler {

    public static final int[] HOURS = {12, 18};
    public static final int[] MINUTES = {0, 0};
    public static final int[] REQUEST_CODES = {0, 1};

    private FiredStore firedStore;
    private MailBox rewardService;

    public DailyRewardScheduler() {
        GameState state = GameState.getInstance();
        firedStore = state.firedStore();
        rewardService = state.rewardService();
    }

    /**
     * After this call the other methods must not be used, because they dereference the cleared
     * fields.
     */
    public void release() {
        firedStore = null;
        rewardService = null;
    }

    public void fireDueAlarms() {
        long time = System.currentTimeMillis();
        int hour = DateUtils.getHour(time);
        for (int i = 0; i < HOURS.length; i++) {
            // Example at 12:40 with slot 0 not yet fired: hour is 12, so the rewards are added and
            // slot 0 is marked, and a later call in the same hour skips it.
            if (hour == HOURS[i] && !firedStore.isFired(REQUEST_CODES[i])) {
                scheduleRewards(REQUEST_CODES[i]);
                // The slot is marked only after scheduleRewards returns, so an exception there
                // leaves it unfired.
                firedStore.setFired(REQUEST_CODES[i], true);
            }
        }
    }

    public void scheduleRewards(int requestCode) {
        // Request codes other than 0 and 1 add nothing.
        switch (requestCode) {
            case 0:
                rewardService.addReward(3, 3000, 9, 172800000L);
                rewardService.addReward(6, 1, 9, 172800000L);
                break;
            case 1:
                rewardService.addReward(3, 3000, 9, 172800000L);
                rewardService.addReward(6, 1, 9, 172800000L);
                break;
        }
    }

    /**
     * Resets fired flags 0 through HOURS.length - 1 so the slots can pay out again.
     */
    public void clearFired() {
        for (int i = 0; i < HOURS.length; i++) {
            firedStore.setFired(i, false);
        }
    }
}
