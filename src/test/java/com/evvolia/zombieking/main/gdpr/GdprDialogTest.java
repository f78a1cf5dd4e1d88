/*
 * Exercises the consent dialog on a Robolectric activity. The first showIfNeeded call shows it,
 * and a touch on OK reports consent and acceptance and closes it. A later call skips the dialog
 * but still reports the stored consent to its listener. clearConsent then removes the stored
 * answer.
 */
package com.evvolia.zombieking.main.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.xiribom.gnikeibmoz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GdprDialogTest {
    /**
     * Records each listener callback as a string in call order, so one assertEquals can compare
     * the whole sequence.
     */
    static class Answers implements GdprListener {
        final List<String> seen = new ArrayList<>();
        public void onConsentChanged(boolean consented) { seen.add("consent " + consented); }
        public void onAccepted() { seen.add("accepted"); }
        public void onRejected() { seen.add("rejected"); }
        public void onLearnMore() { seen.add("learn"); }
        public void onDismissed() { seen.add("dismissed"); }
    }

    @Test
    public void consentIsRememberedUntilWithdrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answers answers = new Answers();
        assertTrue(GdprDialog.showIfNeeded(activity, answers));
        // Runs pending main-looper work before the latest dialog is fetched and touched.
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the expectations rely on the OK button reacting to the
        // touch-down alone.
        dialog.findViewById(R.id.Button_Ok).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));

        assertEquals(List.of("consent true", "accepted"), answers.seen);
        assertFalse(dialog.isShowing());
        Answers later = new Answers();
        // The answer is remembered across calls: false means no dialog, and the new listener hears
        // consent true but no accepted.
        assertFalse(GdprDialog.showIfNeeded(activity, later));
        assertEquals(List.of("consent true"), later.seen);

        GdprDialog.clearConsent(activity);
        assertFalse(GdprDialog.hasConsent(activity));
    }
}
