/*
 * Simulates two devices with two Robolectric activities, each running a RealtimeRoomManager with
 * its own listener. After both start and the main looper drains, both rooms must be ready, with
 * distinct indices 0 and 1. The test then checks that bytes sent by the host come out of the
 * guest's receive once, and that nothing comes back to the host. @After releases the shared
 * games-service helper so the next test starts fresh.
 */
package com.rallafen.multiplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.client.GameHelperHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RealtimeRoomManagerTest {
    /**
     * Only onRoomReady is recorded; the other callbacks do nothing.
     */
    static class Player implements MultiplayerListener {
        boolean ready;
        public void onPeerRemoved(String id) { }
        public void onPeerAdded(String id, Uri icon) { }
        public void onPeerDeclined(String id) { }
        public void onRoomReady() { ready = true; }
        public void onRoomCreationResult(boolean ok) { }
    }

    @After
    public void releaseHelper() {
        GameHelperHandler.peekInstance().release(); // the managers share the games-service singleton
    }

    @Test
    public void messageReachesTheOtherParticipant() {
        // Each activity stands for one device.
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // The sign-in is requested before either manager is built.
        GoogleSignIn.getClient(first, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).silentSignIn();
        Player p1 = new Player();
        Player p2 = new Player();
        RealtimeRoomManager host = new RealtimeRoomManager(first, 2, 2, false, p1);
        RealtimeRoomManager guest = new RealtimeRoomManager(second, 2, 2, false, p2);
        host.start();
        guest.start();
        // Idling the main looper runs the callbacks that both start calls posted, so readiness can
        // be asserted right after.
        ShadowLooper.idleMainLooper();
        assertTrue(p1.ready && p2.ready);
        // The two indices sum to 1, so one manager is 0 and the other is 1.
        assertEquals(1 - host.getMyIndex(), guest.getMyIndex());

        host.send(new byte[] {17, 0, 5});
        ShadowLooper.idleMainLooper();

        // receive gives one queued message, unchanged, and null once the queue is empty.
        assertArrayEquals(new byte[] {17, 0, 5}, guest.receive());
        assertNull(guest.receive());
        assertNull(host.receive());
        host.close();
        guest.close();
        // Looper work posted by close runs before @After releases the helper.
        ShadowLooper.idleMainLooper();
    }
}
