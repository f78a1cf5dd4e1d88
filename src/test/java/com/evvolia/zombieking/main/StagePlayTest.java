package com.evvolia.zombieking.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.app.cache.GameState;
import com.b.k.stage.Enemy;
import com.b.k.stage.GameStage;
import com.evvolia.zombieking.net.packet.GameResultPacket;
import com.evvolia.zombieking.page.PageHandler;
import com.game.engine.PhysicsBody;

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
        game.tap(149, 400, 200);   // stage 1
        GameStage stage = (GameStage) PageHandler.getInstance().getChildByTag(1002);
        assertTrue("battle page", stage != null && !PageHandler.getInstance().isGamePage());
        // hold the finger on the first live enemy until the stage ends
        game.touch(MotionEvent.ACTION_DOWN, 640, 400);
        for (int i = 0; i < 6000 && stage.getScreenState() != 13; i++) {
            float[] p = aim(stage);
            game.touch(MotionEvent.ACTION_MOVE, p[0], p[1]);
            game.frames(1);
        }
        game.touch(MotionEvent.ACTION_UP, 640, 400);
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
    }

    static float[] aim(GameStage stage) {
        float[] out = {640, 400, 0, 0};
        for (int i = 0; ; i++) {
            PhysicsBody b = stage.getBody(i);
            if (b == null) return out;
            if (b.kind > 100 && b.kind < 1000 && !b.dead && ((Enemy) b).health > 0) {
                stage.worldToScreen(b.position.x, b.position.y, b.position.z, out);
                return out;
            }
        }
    }
}
