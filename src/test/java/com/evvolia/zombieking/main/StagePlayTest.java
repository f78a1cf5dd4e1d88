package com.evvolia.zombieking.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.client.GameHelperHandler;

import com.app.cache.GameState;
import com.app.cache.TutorialManager;
import com.b.k.stage.Enemy;
import com.b.k.stage.GameStage;
import com.evvolia.zombieking.net.packet.GameResultPacket;
import com.evvolia.zombieking.page.PageHandler;
import com.game.engine.Actor;
import com.game.ui.screen.ProgressScreen;
import com.game.zombie.stage.dialog.ContinueDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StagePlayTest {
    private GameSession game;

    @After
    public void tearDown() {
        if (game != null) game.close();
    }

    /**
     * Menu, stage mode, stage 1 with its tutorial screens, the battle shot through to the result,
     * back to the menu with the lobby's next tutorial message, the score on the leaderboard, and
     * the clear's EXP at level 2: the level-up notice opens and raises the level; stage 2 opens.
     */
    @Test
    public void firstStageIsPlayedToTheResultAndBackToTheMenu() throws Exception {
        game = new GameSession();
        game.frames(600);
        assertNull("no level-up notice at level 1", PageHandler.getInstance().getChildByTag(10027));
        game.tap(639, 571, 200);   // attendance: claim
        game.tap(495, 546, 200);   // new item: yes
        game.tap(640, 400, 200);   // tutorial messages
        game.tap(640, 400, 200);
        GameStage stage = startFirstStage();
        // tutorial step 3: hold the finger (level 0), swap weapons twice (level 1), tap once level 2 is full
        assertEquals(0, ((ProgressScreen) stage.getChildByTag(22)).getLevel());
        game.touch(MotionEvent.ACTION_DOWN, 640, 400);
        game.frames(110);
        game.touch(MotionEvent.ACTION_UP, 640, 400);
        game.frames(40);
        game.tap(950, 730, 1);
        game.tap(950, 730, 40);
        assertEquals(2, ((ProgressScreen) stage.getChildByTag(22)).getLevel());
        game.frames(200);
        game.tap(640, 400, 40);
        assertEquals("fight begun", 0, stage.getWave());
        assertEquals(4, TutorialManager.getInstance().getStep());
        game.fight(6000);
        assertTrue("waves cleared", stage.getWave() >= 3 && stage.getStats().kills > 0);
        long score = (long) stage.getStats().score;
        game.frames(120);
        game.tap(640, 400, 200);   // closes the result
        assertTrue("menu again", PageHandler.getInstance().isGamePage());
        assertTrue("stage cleared", GameState.getInstance().getWorldMap().getStage(0, 0).isCleared());
        assertEquals(5, TutorialManager.getInstance().getStep());
        assertNotNull("lobby's tutorial message", PageHandler.getInstance().getChildByTag(1005).getChildByTag(1).getChildByTag(0x19));
        long[] ranked = new long[2];
        GameHelperHandler.peekInstance().loadStageLeaderboard((ok, name, s, rank) -> {
            ranked[0] = s;
            ranked[1] = rank;
        });
        ShadowLooper.idleMainLooper();
        assertTrue("ranked", ranked[0] == score && score > 0 && ranked[1] >= 1);
        assertEquals(GameResultPacket.CLEAR_EXP, GameState.getInstance().getCurrentLevel());
        assertNotNull("level-up notice", PageHandler.getInstance().getChildByTag(10027));
        game.tap(644, 672, 200);   // its button
        assertEquals(2, GameState.getInstance().getLevel());
        assertNull(PageHandler.getInstance().getChildByTag(10027));
        game.back();               // "Skip the tutorial?"
        game.tap(495, 546, 60);    // yes
        game.tap(805, 722, 200);   // stage mode
        game.tap(846, 698, 200);   // stage select
        assertOpen("after the clear", true, true);
    }

    /** The zombies' blows take the player down; 200 diamonds buy a continue, with too few the offer stays up. */
    @Test
    public void fallenPlayerContinuesForDiamondsWhileTheyLast() throws Exception {
        skipTutorial();
        GameState.getInstance().addReward(200);
        GameStage stage = startFirstStage();
        waitUntilDown(stage);
        assertNotNull("continue offer", continueDialog(stage));
        game.tap(583, 672, 10);    // continue for 200
        assertEquals(0, GameState.getInstance().getDiamondCount());
        assertTrue("playing again", stage.getContinueCount() == 1 && stage.getScreenState() == 0 && stage.getPlayer().health > 0);
        waitUntilDown(stage);
        game.tap(583, 672, 60);    // continue for 300: refused
        assertNotNull("error message", PageHandler.getInstance().getChildByTag(10048));
        assertNotNull("offer still up", continueDialog(stage));
        assertEquals(0, stage.getPlayer().health, 0);
    }

    /** Back in battle opens the pause window and the world holds; back again resumes. */
    @Test
    public void backPausesTheBattleAndBackAgainResumes() throws Exception {
        skipTutorial();
        GameStage stage = startFirstStage();
        game.frames(300);
        game.back();
        assertNotNull("pause window", PageHandler.getInstance().getChildByTag(10040));
        float health = stage.getPlayer().health;
        int enemies = stage.countEnemies();
        game.frames(600);
        assertEquals(health, stage.getPlayer().health, 0);
        assertEquals(enemies, stage.countEnemies());
        game.back();
        assertTrue("resumed", PageHandler.getInstance().getChildByTag(10040) == null && !stage.isPaused());
        game.frames(600);
        assertTrue("fight goes on", stage.getPlayer().health < health);
    }

    /** The item slots: the HP potion heals, the bomb burns every zombie; each use comes off the inventory. */
    @Test
    public void itemSlotsHealAndBurnAndUseUpTheItems() throws Exception {
        skipTutorial();
        GameState.getInstance().getItems().add(4, 2);
        GameState.getInstance().getItems().add(7, 1);
        GameStage stage = startFirstStage();
        for (int i = 0; i < 2000 && stage.getPlayer().health == stage.getPlayer().maxHealth; i++) game.frames(1);
        float hurt = stage.getPlayer().health;
        game.tap(1200, 228, 1);    // slot 5: HP potion
        assertTrue("healed", stage.getPlayer().health > hurt);
        List<Enemy> burning = new ArrayList<>();
        for (int i = 0; stage.getBody(i) != null; i++) {
            if (stage.getBody(i) instanceof Enemy && ((Enemy) stage.getBody(i)).health > 0) burning.add((Enemy) stage.getBody(i));
        }
        float before = 0;
        for (Enemy e : burning) before += e.health;
        game.tap(1200, 508, 200);  // slot 7: bomb
        float after = 0;
        for (Enemy e : burning) after += e.health;
        assertTrue("burnt", !burning.isEmpty() && after < before);
        assertEquals(1, GameState.getInstance().getItems().getCount(4));
        assertEquals(0, GameState.getInstance().getItems().getCount(7));
    }

    /** A new player on the hub, the tutorial skipped. */
    private void skipTutorial() throws Exception {
        game = new GameSession();
        game.toHub();
    }

    private void waitUntilDown(GameStage stage) {
        for (int i = 0; i < 3000 && stage.getPlayer().health > 0; i++) game.frames(1);
        game.frames(60);
    }

    private static ContinueDialog continueDialog(GameStage stage) {
        for (int i = 0; stage.getChildByTagIndex(0, i) != null; i++) {
            if (stage.getChildByTagIndex(0, i) instanceof ContinueDialog && !stage.getChildByTagIndex(0, i).released) {
                return (ContinueDialog) stage.getChildByTagIndex(0, i);
            }
        }
        return null;
    }

    /** Stage mode, stage select, stage 1: the battle page. */
    private GameStage startFirstStage() {
        game.tap(805, 722, 200);   // stage mode
        game.tap(846, 698, 200);   // start: stage select
        assertOpen("a new player's stages", true, false);
        game.tap(149, 400, 200);   // stage 1
        GameStage stage = (GameStage) PageHandler.getInstance().getChildByTag(1002);
        assertTrue("battle page", stage != null && !PageHandler.getInstance().isGamePage());
        return stage;
    }

    /** Stage 1 and 2 can be played (their buttons tagged 100 + stage) or not. */
    private static void assertOpen(String when, boolean first, boolean second) {
        Actor map = PageHandler.getInstance().getChildByTag(1011);
        assertEquals(when, first, map.getChildByTag(100) != null);
        assertEquals(when, second, map.getChildByTag(101) != null);
    }

    /** With stage 1 cleared the stage list has two rows; the one tapped shows in the info panel. */
    @Test
    public void infoPanelShowsTheSelectedRow() throws Exception {
        game = new GameSession();
        game.toHub();
        GameState.getInstance().getWorldMap().setCleared(0);
        game.tap(805, 722, 200);   // stage mode
        Actor info = PageHandler.getInstance().getChildByTag(1005).getChildByTag(2).getChildByTag(26);
        assertTrue("stage 1 first", GameDriver.tree(info, 0, 3).contains("TextUnit#90002 \"1\""));
        game.tap(800, 272, 60);    // row 2
        assertTrue("stage 2", GameDriver.tree(info, 0, 3).contains("TextUnit#90002 \"2\""));
    }
}
