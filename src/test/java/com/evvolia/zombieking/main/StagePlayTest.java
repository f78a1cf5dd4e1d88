package com.evvolia.zombieking.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.cache.GameState;
import com.b.k.stage.GameStage;
import com.evvolia.zombieking.net.packet.GameResultPacket;
import com.evvolia.zombieking.page.PageHandler;
import com.game.engine.Actor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StagePlayTest {
    private GameSession game;

    @After
    public void tearDown() {
        if (game != null) game.close();
    }

    /**
     * Menu, stage mode, stage 1, the battle shot through to the result, and back to the menu,
     * where the clear's EXP has reached level 2: the level-up notice opens and raises the level.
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
        game.tap(805, 722, 200);   // stage mode
        game.tap(846, 698, 200);   // start: stage select
        assertOpen("a new player's stages", true, false);
        game.tap(149, 400, 200);   // stage 1
        assertTrue("battle page", !PageHandler.getInstance().isGamePage());
        GameStage stage = game.fight(6000);
        assertTrue("waves cleared", stage.getWave() >= 3 && stage.getStats().kills > 0);
        game.frames(120);
        game.tap(640, 400, 200);   // closes the result
        assertTrue("menu again", PageHandler.getInstance().isGamePage());
        assertTrue("stage cleared", GameState.getInstance().getWorldMap().getStage(0, 0).isCleared());
        assertEquals(GameResultPacket.CLEAR_EXP, GameState.getInstance().getCurrentLevel());
        assertNotNull("level-up notice", PageHandler.getInstance().getChildByTag(10027));
        game.tap(644, 672, 200);   // its button
        assertEquals(2, GameState.getInstance().getLevel());
        assertNull(PageHandler.getInstance().getChildByTag(10027));
        game.tap(805, 722, 200);   // stage mode
        game.tap(846, 698, 200);   // stage select
        assertOpen("after the clear", true, true);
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
