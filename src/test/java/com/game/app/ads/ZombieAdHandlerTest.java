/*
 * Tests rewarded slot 3 of the ad handler on a Robolectric activity and checks the exact callback
 * sequence in four cases: a normal show, a video loaded twice, a release while a show is pending,
 * and a load with no active network. start initialises the handler singleton, registers the
 * listener for slot 3 and advances the main looper one second so loading can settle. Because the
 * handler is a singleton, release runs after every test so the next one starts again from init.
 */
package com.game.app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.mobile.plugin.ads.facebook.FbRewardedVideo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ZombieAdHandlerTest {
    /**
     * Records callbacks in call order, storing onAdFailedToShow as notShown.
     */
    static class Calls implements AdEventListener {
        final List<String> seen = new ArrayList<>();
        public void onAdLoaded() { seen.add("loaded"); }
        public void onAdFailedToLoad() { seen.add("failed"); }
        public void onAdOpened() { seen.add("opened"); }
        public void onAdClosed() { seen.add("closed"); }
        public void onRewarded() { seen.add("rewarded"); }
        public void onAdFailedToShow() { seen.add("notShown"); }
    }

    private ZombieAdHandler start(Calls calls) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZombieAdHandler handler = ZombieAdHandler.getInstance();
        handler.init(activity, "app");
        handler.setRewardListener(3, calls);
        // One second of main-looper time runs the load callbacks, and isAdLoaded is checked only
        // after it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return handler;
    }

    @After
    public void release() {
        ZombieAdHandler.getInstance().release();
    }

    @Test
    public void rewardedVideoPaysOnce() {
        Calls calls = new Calls();
        ZombieAdHandler handler = start(calls);
        assertTrue(handler.isAdLoaded(3));
        // Load callbacks are cleared so the assertion sees only what the show produces.
        calls.seen.clear();

        handler.showAd(3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(Arrays.asList("opened", "rewarded", "closed"), calls.seen);
    }

    @Test
    public void aLoadedVideoLoadedAgainStillShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The video class is used directly, without the handler, to check that a second load of an
        // already loaded video still leaves it showable.
        FbRewardedVideo video = new FbRewardedVideo(activity, "placement");
        Calls calls = new Calls();
        video.setCallback(calls);
        video.load();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        video.load();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        calls.seen.clear();

        video.show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(Arrays.asList("opened", "rewarded", "closed"), calls.seen);
    }

    @Test
    public void releasingWhileAShowIsPendingDoesNotCrash() {
        Calls calls = new Calls();
        ZombieAdHandler handler = start(calls);
        calls.seen.clear();

        handler.showAd(3);
        // release comes straight after showAd and before the looper runs. Work the show posts then
        // meets a released handler, and no callback may arrive.
        handler.release();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(Arrays.asList(), calls.seen);
    }

    @Test
    public void failedLoadPaysNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the load fails. The list is not cleared, so the single failed
        // entry covers both the load and the show that follows.
        shadowOf(cm).setActiveNetworkInfo(null);
        Calls calls = new Calls();
        ZombieAdHandler handler = start(calls);
        assertFalse(handler.isAdLoaded(3));

        handler.showAd(3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(Arrays.asList("failed"), calls.seen);
    }
}
