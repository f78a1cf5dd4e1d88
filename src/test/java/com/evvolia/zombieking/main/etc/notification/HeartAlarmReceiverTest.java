/*
 * Checks that the heart alarm receiver posts a single notification under Robolectric. Two
 * broadcasts leave one notification, id 9999, whose title and text come from the app's string
 * resources and whose number is 2.
 */
package com.evvolia.zombieking.main.etc.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.xiribom.gnikeibmoz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartAlarmReceiverTest {
    @Test
    public void postsTheHeartNotificationWithTheAppStrings() {
        Application app = RuntimeEnvironment.getApplication();
        // Each delivery uses an empty intent. The size check below expects the second delivery to
        // update the same notification rather than add another.
        new HeartAlarmReceiver().onReceive(app, new Intent());
        new HeartAlarmReceiver().onReceive(app, new Intent());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification(9999);
        assertEquals(app.getString(R.string.heart_alarm_title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.heart_alarm_message), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A number of 2 matches the two onReceive calls above, so adding a third call here changes
        // this expectation.
        assertEquals(2, n.number);
    }
}
