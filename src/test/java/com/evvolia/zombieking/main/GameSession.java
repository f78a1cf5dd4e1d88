package com.evvolia.zombieking.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.b.k.stage.GameStage;
import com.evvolia.zombieking.page.PageHandler;
import com.game.engine.Actor;
import com.game.engine.GameRenderer;
import com.game.engine.SensorGLView;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** MainActivity started as a new process would, played frame by frame as the GL thread and a finger would. */
class GameSession {
    private final ActivityController<MainActivity> controller;
    final MainActivity activity;
    private final GameRenderer renderer;
    /** The second PvP player (another device), stepped with each frame once set. */
    SecondPlayer opponent;
    private Actor seenStage;
    /** The seed of each new stage's random numbers. */
    long seed = 3L;
    /** The last activity the game started. */
    Intent started;

    GameSession() throws Exception {
        GameDriver.newProcess();
        // The device's ANDROID_ID (every device has one; Robolectric sets none).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        renderer = GameDriver.startSurface(activity);
    }

    /** n frames of 16 ms; an activity the game starts answers agreed (the terms) or signed in; a stage starts from the seed. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            renderer.onDrawFrame(GameDriver.GL);
            if (opponent != null) opponent.frame();
            seenStage = GameDriver.seedNewStage(seenStage, seed);   // the same waves each run
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                started = next;
                if (GoogleSignInClient.ACTION_SIGN_IN.equals(next.getAction())) {
                    shadowOf(activity).receiveResult(next, Activity.RESULT_OK, new Intent());   // the player signs in
                } else {
                    shadowOf(activity).receiveResult(next, 2, null);
                }
            }
        }
    }

    void touch(int action, float x, float y) {
        SensorGLView view = (SensorGLView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    /** A finger down for one frame, then up, then `after` frames. */
    void tap(float x, float y, int after) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(after);
    }

    /** From the start to the hub: the attendance reward claimed, the new-item notice answered, the tutorial skipped. */
    void toHub() {
        frames(600);
        tap(639, 571, 60);   // attendance: claim
        tap(495, 546, 60);   // new item: yes
        back();              // "Skip the tutorial?"
        tap(495, 546, 60);   // yes
    }

    void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(60);
    }

    /** The finger held on the nearest zombie until the player is down or the stage ends, n frames at most. */
    GameStage fight(int n) {
        GameStage stage = (GameStage) PageHandler.getInstance().getChildByTag(1002);
        float[] p = {640, 400, 0, 0};
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        for (int i = 0; i < n && stage.getScreenState() != 13; i++) {
            GameDriver.aim(stage, p);
            touch(MotionEvent.ACTION_MOVE, p[0], p[1]);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, p[0], p[1]);
        return stage;
    }

    void close() {
        controller.pause().stop().destroy();
    }
}
