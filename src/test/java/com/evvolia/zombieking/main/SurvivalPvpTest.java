package com.evvolia.zombieking.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.client.GameHelperHandler;

import com.app.cache.GameState;
import com.app.cache.TutorialManager;
import com.b.k.stage.Enemy;
import com.b.k.stage.GameStage;
import com.evvolia.zombieking.leaderboard.RankingTables;
import com.evvolia.zombieking.page.PageHandler;
import com.game.engine.Actor;
import com.game.engine.PhysicsBody;
import com.game.play.stage.versus.VersusScreen;

import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SurvivalPvpTest {
    private GameSession game;
    private final TimeZone zone = TimeZone.getDefault();

    /** Scores are refused in the weekend's event window: then the device's calendar is six hours on. */
    @Before
    public void outsideTheEventWindow() {
        if (GameHelperHandler.isSurvivalEventTime(System.currentTimeMillis())) {
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(zone.getRawOffset() / 1000 + 6 * 3600)));
        }
    }

    @After
    public void tearDown() {
        if (game != null) game.close();
        TimeZone.setDefault(zone);
        DeviceClock.reset();
    }

    /** The hub's survival (995) or PvP (1185) button, its guide read through; the guide's text. */
    private String openMode(int x) throws Exception {
        game.tap(x, 722, 100);
        String guide = GameDriver.tree(PageHandler.getInstance().getChildByTag(1005), 0, 4);
        for (int i = 0; i < 3; i++) game.tap(640, 400, 100);
        return guide;
    }

    private static Actor page(int tag) {
        return PageHandler.getInstance().getChildByTag(tag);
    }

    /** Enemies on the stage that the other device spawned (the copies its messages made). */
    private static int copies(GameStage stage) {
        int n = 0;
        for (int k = 0; stage.getBody(k) != null; k++) {
            PhysicsBody b = stage.getBody(k);
            if (b.kind > 100 && b.kind < 1000 && !stage.belongsToStage((Enemy) b)) n++;
        }
        return n;
    }

    private static long[] ranked(int mode) {
        long[] got = new long[2];
        if (mode == 2) {
            GameHelperHandler.peekInstance().loadSurvivalLeaderboard((ok, name, score, rank) -> {
                got[0] = score;
                got[1] = rank;
            });
        } else {
            GameHelperHandler.peekInstance().loadPvPLeaderboard((ok, name, score, rank) -> {
                got[0] = score;
                got[1] = rank;
            });
        }
        ShadowLooper.idleMainLooper();
        return got;
    }

    /**
     * Survival: its own guide, the start refused without hearts and paid with them, the run to
     * the player's fall, the result, and the score on the survival leaderboard that the reward
     * window shows on the way back.
     */
    @Test
    public void survivalStartsWithHeartsEndsOnTheFallAndIsRanked() throws Exception {
        game = new GameSession();
        game.toHub();
        assertTrue(openMode(995).contains("Survive as long as you can."));
        game.tap(796, 698, 100);
        assertNotNull("not enough to pay", page(10048));
        assertNull("no stage", page(1002));
        game.back();
        GameState.getInstance().getHeartInfo().add(2);   // as the day's mail gives them
        game.tap(796, 698, 100);
        GameStage stage = (GameStage) page(1002);
        assertEquals(2, stage.getMode());
        assertEquals(0, GameState.getInstance().getHeartInfo().getFreeHeartCount());

        game.fight(8000);
        assertEquals("player down", 0, (int) stage.getPlayer().health);
        long score = (long) stage.getStats().score;
        game.tap(697, 672, 100);   // no continue
        game.tap(640, 400, 200);   // the result
        assertNotNull("reward window", page(10072));
        assertEquals(score, ranked(2)[0]);
        assertTrue(score > 0);
    }

    /**
     * PvP against a second device: the versus screen, each side's enemies copied on the other and
     * moved as their owner moves them (its spawn sent before its first move), the fall of the
     * second player (it does not shoot) ending the match with this player the winner, whose score
     * is ranked; the play counts as a PvP play.
     */
    @Test
    public void pvpMatchOnTwoDevicesPlaysEachSidesMovesAndRanksTheWinner() throws Exception {
        game = new GameSession();
        game.seed = 5L;
        game.opponent = new SecondPlayer();
        game.toHub();
        assertTrue(openMode(1185).contains("Fight another player in real time."));
        game.tap(796, 698, 150);
        GameStage stage = (GameStage) page(1002);
        VersusScreen versus = (VersusScreen) stage.getChildByTag(30);
        assertNotNull("opponent ready", versus.getRecord(1));
        assertEquals("the greeting's seed, its user id", GameState.getInstance().getUserId(),
                GameDriver.field(PageHandler.class, "m_iRandomSeed").get(PageHandler.getInstance()));
        game.tap(640, 400, 200);   // the versus bubble
        assertEquals(0, stage.getWave());
        assertTrue(copies(stage) > 0 && copies(game.opponent.stage) > 0);

        game.fight(6000);
        assertTrue("moves played", moves(stage) > 0 && moves(game.opponent.stage) > 0);
        assertEquals("win", 3, versus.getRecord(0).status);
        assertEquals(4, versus.getRecord(1).status);
        long score = (long) stage.getStats().score;
        game.frames(110);
        game.tap(640, 400, 200);
        assertEquals(score, ranked(3)[0]);
        assertEquals(1, GameState.getInstance().getDailyStat(3));
    }

    /**
     * Last week's rank #1, loaded once in that week: after the week, the restarted game's weekly
     * roll pays the top tier (its first card a third of tier 0's diamonds).
     */
    @Test
    public void weeklyRollPaysTheTierOfTheRankHeldInTheWeekThatEnded() throws Exception {
        game = new GameSession();
        game.toHub();
        GameHelperHandler.peekInstance().submitSurvivalScore(1000000, null);   // above the other tests' scores
        ShadowLooper.idleMainLooper();
        GameHelperHandler.peekInstance().loadSurvivalRanking(null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, GameState.getInstance().getSurvivalRank());
        game.close();
        DeviceClock.pass(7, TimeUnit.DAYS);
        game = new GameSession();
        game.frames(600);
        game.back();   // the cross-promotion page
        game.tap(639, 571, 60);   // the day's attendance
        game.tap(495, 546, 60);   // the new item
        assertNotNull("weekly reward", page(8));
        long diamonds = GameState.getInstance().getWallet().getDiamonds();
        game.tap(640, 400, 60);
        assertEquals(diamonds + RankingTables.getRankPoints(0) / 3, GameState.getInstance().getWallet().getDiamonds());
    }

    private static int moves(GameStage stage) throws Exception {
        return GameDriver.field(GameStage.class, "moves").getInt(stage);
    }

    /** With nobody joining, the wait window's 30 s close the room and the match starts against BattleSession. */
    @Test
    public void pvpWithNobodyJoiningPlaysTheBotAfterTheWait() throws Exception {
        game = new GameSession();
        game.toHub();
        openMode(1185);
        game.tap(796, 698, 100);
        assertNotNull("waiting", page(1013));
        game.frames(1900);
        GameStage stage = (GameStage) page(1002);
        assertTrue(stage.isPvpMode());
        VersusScreen versus = (VersusScreen) stage.getChildByTag(30);
        assertNotNull("the bot is the opponent", versus.getRecord(1));
        game.tap(640, 400, 100);
        assertEquals(0, stage.getWave());
    }

    /** Signed out, the PvP start asks to sign in first; YES signs in, and the next start joins the second device. */
    @Test
    public void pvpSignInGateYesSignsInForTheNextStart() throws Exception {
        game = new GameSession();
        game.toHub();
        GameHelperHandler.peekInstance().getGameHelper().signOut();
        openMode(1185);
        game.tap(796, 698, 100);
        assertNotNull("sign-in gate", page(10075));
        game.tap(495, 546, 100);   // YES
        assertTrue(GameHelperHandler.peekInstance().isSignedIn());
        game.opponent = new SecondPlayer();
        game.tap(796, 698, 150);
        assertNotNull("opponent ready", ((VersusScreen) page(1002).getChildByTag(30)).getRecord(1));
    }

    /** Signed out after a silent sign-in, a guide closed (and saved) stays closed. */
    @Test
    public void guideClosedWhileSignedOutKeepsItsSavedState() throws Exception {
        game = new GameSession();
        game.toHub();
        GameHelperHandler.peekInstance().getGameHelper().signOut();
        game.frames(30);
        openMode(995);
        game.frames(1);
        assertTrue(TutorialManager.getInstance().isSurvivalGuideShown());
        assertEquals(1, GameState.getInstance().getMatchInfo().getSlot(0, 0).getState());
    }
}
