package com.evvolia.zombieking.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.evvolia.zombieking.page.PageHandler;
import com.game.engine.GameRenderer;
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
public class HubWindowsTest {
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

    /** On the menu, after the tutorial is skipped, the side menu opens mail and options. */
    @Test
    public void sideMenuOpensMailAndOptions() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        renderer = GameDriver.startSurface(activity);
        frames(600);
        tap(644, 672);   // level-up notice's button
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(60);      // "Skip the tutorial?"
        tap(495, 546);   // yes; attendance opens
        tap(639, 571);   // claim
        tap(1199, 305);  // side menu: mail
        assertNotNull("mail", PageHandler.getInstance().getChildByTag(10055));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(60);
        tap(1199, 430);  // side menu: options
        assertNotNull("options", PageHandler.getInstance().getChildByTag(10028));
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

    private void tap(float x, float y) {
        SensorGLView view = (SensorGLView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long t = SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            view.onTouchEvent(e);
            e.recycle();
            frames(action == MotionEvent.ACTION_DOWN ? 1 : 60);
        }
    }
}
