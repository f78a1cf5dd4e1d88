/*
 * Starts MainActivity from a new process and runs its start-up frame by frame until the menu page
 * appears. Each loop step draws a frame on the renderer attached by GameDriver, then idles the
 * main looper for 16 ms. Any activity started in between is answered; a TermsActivity launch gets
 * result code 2. The test then checks that the terms were asked, that the menu was reached, and
 * that a positive last date is stored.
 */
package com.evvolia.zombieking.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.cache.GameState;
import com.evvolia.zombieking.evvolia.TermsActivity;
import com.evvolia.zombieking.page.PageHandler;
import com.game.engine.GameRenderer;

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
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void newProcess() {
        // Runs before each test so that the activity starts from a new process.
        GameDriver.newProcess();
    }

    @After
    public void tearDown() {
        // Takes the activity through pause, stop and destroy so the next test starts clean.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The start runs logo, terms, sign-in, load, daily reset and save, and lands on the menu. */
    @Test
    public void titleReachesMenuAfterTermsAreAgreed() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        GameRenderer renderer = GameDriver.startSurface(activity);
        boolean termsAsked = false;
        // Gives up after 1500 frames, about 24 simulated seconds at 16 ms each. PageHandler may
        // still be null early on, hence the null check.
        for (int i = 0; i < 1500 && !(PageHandler.getInstance() != null && PageHandler.getInstance().isGamePage()); i++) {
            renderer.onDrawFrame(GameDriver.GL);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Intent next;
            // Drains every queued started activity each frame, so a terms request cannot be missed
            // behind another launch.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(TermsActivity.class.getName())) {
                    termsAsked = true;
                    // Sends result code 2 back to MainActivity for the terms launch, which lets
                    // start-up continue to sign-in.
                    shadowOf(activity).receiveResult(next, 2, null);
                }
            }
        }
        assertTrue("terms asked", termsAsked);
        assertTrue("menu page reached", PageHandler.getInstance().isGamePage());
        // the daily reset ran on the way
        assertTrue(GameState.getInstance().getLastDate() > 0L);
    }
}
