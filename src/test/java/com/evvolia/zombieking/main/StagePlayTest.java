package com.evvolia.zombieking.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.app.cache.GameState;
import com.b.k.stage.Enemy;
import com.b.k.stage.GameStage;
import com.evvolia.zombieking.page.PageHandler;
import com.game.engine.GameRenderer;
import com.game.engine.PhysicsBody;
import com.game.engine.SensorGLView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StagePlayTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GameRenderer renderer;

    @Before
    public void newProcess() {
        GameDriver.newProcess();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Menu, stage mode, stage 1, the battle shot through to the result, and back to the menu. */
    @Test
    public void firstStageIsPlayedToTheResultAndBackToTheMenu() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        renderer = GameDriver.startSurface(activity);
        frames(600);
        tap(644, 672);   // level-up notice's button
        tap(640, 400);   // tutorial messages
        tap(640, 400);
        tap(805, 722);   // stage mode
        tap(846, 698);   // start: stage select
        tap(149, 400);   // stage 1
        GameStage stage = (GameStage) PageHandler.getInstance().getChildByTag(1002);
        assertTrue("battle page", stage != null && !PageHandler.getInstance().isGamePage());
        // hold the finger on the first live enemy until the stage ends
        touch(MotionEvent.ACTION_DOWN, 640, 400);
        for (int i = 0; i < 6000 && stage.getScreenState() != 13; i++) {
            float[] p = aim(stage);
            touch(MotionEvent.ACTION_MOVE, p[0], p[1]);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, 640, 400);
        assertTrue("waves cleared", stage.getWave() >= 3 && stage.getStats().kills > 0);
        frames(120);
        tap(640, 400);   // closes the result
        assertTrue("menu again", PageHandler.getInstance().isGamePage());
        assertTrue("stage cleared", GameState.getInstance().getWorldMap().getStage(0, 0).isCleared());
    }

    private static float[] aim(GameStage stage) {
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

    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            renderer.onDrawFrame(GameDriver.GL);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                shadowOf(activity).receiveResult(next, 2, null); // terms agreed
            }
        }
    }

    private void touch(int action, float x, float y) {
        SensorGLView view = (SensorGLView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(200);
    }
}
