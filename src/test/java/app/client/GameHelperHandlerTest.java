package app.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.cache.listener.DataStoreHandler;

import com.app.cache.GameState;
import com.app.ui.TimeUtil;
import com.engine.util.RandomUtil;
import com.evvolia.zombieking.gacha.ChoiceButton;

import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameHelperHandlerTest {
    private GameHelperHandler helper;

    @Before
    public void signIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = GameHelperHandler.getInstance(activity);
        helper.connect();
        ShadowLooper.idleMainLooper();
        assertNotNull(helper.getPlayerId());
    }

    @After
    public void release() {
        helper.release();
    }

    @Test
    public void submittedStageScoreComesBackRanked() {
        boolean[] sent = new boolean[1];
        long[] got = new long[2];
        helper.submitStageScore(800, flag -> { });
        helper.submitStageScore(1200, flag -> sent[0] = flag);
        ShadowLooper.idleMainLooper();
        helper.loadStageLeaderboard((flag, name, score, rank) -> {
            got[0] = score;
            got[1] = rank;
        });
        ShadowLooper.idleMainLooper();
        assertTrue(sent[0]);
        assertArrayEquals(new long[] {1200, 1}, got);
    }

    /** The title's chain of leaderboard loads goes on past the stage ranking when signed out. */
    @Test
    public void stageRankingAnswersWhenSignedOut() {
        boolean[] done = new boolean[1];
        helper.getGameHelper().signOut();
        ShadowLooper.idleMainLooper();
        helper.loadStageRanking(() -> done[0] = true);
        ShadowLooper.idleMainLooper();
        assertTrue(done[0]);
    }

    /** A survival score enters its week; a week on, the check raises the weekly reward (window 10073), and its claim ends it. */
    @Test
    public void survivalScoreBringsTheWeeklyRewardTheNextWeek() {
        // scores are refused in the weekend's event window: the device's calendar six hours on
        TimeZone zone = TimeZone.getDefault();
        if (GameHelperHandler.isSurvivalEventTime(TimeUtil.now())) TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(zone.getRawOffset() / 1000 + 6 * 3600)));
        RandomUtil.init();
        GameState gs = GameState.getInstance();
        gs.clear();
        helper.submitSurvivalScore(300, null);
        ShadowLooper.idleMainLooper();
        helper.checkSurvivalWeek();
        assertFalse("not before the week is over", gs.getSurvivalReward());

        gs.setSurvivalWeek(gs.getSurvivalWeek() - 1);   // a week on
        helper.checkSurvivalWeek();
        assertTrue(gs.getSurvivalReward());
        new ChoiceButton(0, 0, 1280, 800).setChoice(4, 0, 2);   // the claim on the reward window
        helper.checkSurvivalWeek();
        assertFalse(gs.getSurvivalReward());
        TimeZone.setDefault(zone);
    }

    @Test
    public void savedSnapshotLoadsBack() {
        byte[][] got = new byte[2][];
        // The cloud save is skipped until the slots have been read once.
        helper.loadSave((b1, b2) -> { });
        ShadowLooper.idleMainLooper();
        helper.saveSnapshot(result -> { });
        ShadowLooper.idleMainLooper();
        helper.loadSave((b1, b2) -> {
            got[0] = b1;
            got[1] = b2;
        });
        ShadowLooper.idleMainLooper();
        // The first save goes to the second slot, and the game takes it back.
        assertNull(got[0]);
        assertTrue(DataStoreHandler.writeSaveData(got[1], got[1].length));
    }
}
