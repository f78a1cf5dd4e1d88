/*
 * Posts a single notification that opens a given activity when tapped, and can clear all
 * notifications together with the stored counter. show takes one path for Android O and later,
 * which needs a notification channel, and another path for older versions. Both paths render title
 * and message as HTML and show the count only when it is above 1.
 */
package com.evvolia.zombieking.main.etc.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.a.a.bx;
import android.support.a.a.by;
import android.text.Html;

import com.core.storage.DataStore;
import com.xiribom.gnikeibmoz.R;

public class NotificationHelper {

	public static void show(Context context, int notificationId, String title, String msg, int iconId, int count, Class targetActivityClass) {
		// A null title or message posts nothing; EventAlarmReceiver reaches this when the hour
		// matches no slot.
		if (title == null || msg == null)
			return;
		
		final NotificationManager NM = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

		Intent intent = new Intent(context, targetActivityClass);
		// Request code 0 makes every call use the same PendingIntent for the target activity.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String CHANNEL_ID = "Channel_ID";
			// The channel is registered on every call, with low importance, no sound and no
			// vibration.
			NotificationChannel mChannel = new NotificationChannel(
					CHANNEL_ID,
					"Free Gift Alarm",
					NotificationManager.IMPORTANCE_LOW);

			mChannel.setDescription("channel description");
			mChannel.enableLights(true);
			mChannel.setLightColor(Color.YELLOW); // Sets the color of Notification Light
			mChannel.setSound(null, null);
			mChannel.enableVibration(false);
			mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

			NM.createNotificationChannel(mChannel);

			Notification.Builder b = new Notification.Builder(context, CHANNEL_ID);

			// FROM_HTML_MODE_LEGACY turns tags in the title and message into styled text.
			b.setContentTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
			b.setStyle(new Notification.BigTextStyle().bigText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY)));

			b.setContentText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));

			b.setSmallIcon(iconId);
			b.setContentIntent(pendingIntent);

			// A count of 1 shows no number.
			if (count > 1) {
				b.setNumber(count);
			}

			// Tapping opens the activity and also removes the notification.
			b.setAutoCancel(true);

			NM.notify(notificationId, b.build());
		} else {
			by b = new by(context);

			b.a(iconId);
			b.c(context.getString(R.string.app_name));
			b.a(System.currentTimeMillis());

			if (title != null) {
				// The flags overload of Html.fromHtml exists only from Android N, so older
				// versions use the one-argument form.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					b.a(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
				} else {
					b.a(Html.fromHtml(title));
				}
			}

			if (msg != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					b.a(new bx().a(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY)));
					b.b(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
				} else {
					b.a(new bx().a(Html.fromHtml(msg)));
					b.b(Html.fromHtml(msg));
				}
			}

			if (count > 1) {
				b.b(count);
			}

			b.a(Color.YELLOW, 1000, 1000);

			b.a(pendingIntent);
			b.a(true);
			b.c(Notification.PRIORITY_MAX);
			NM.notify(notificationId, b.a());
		}
		
	}
	
	public static void cancelAll(Context context){
		// With the counter removed, the next receiver starts again at 1.
		new DataStore(context).remove("NotificationData");
		
		final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears every notification this app has posted, not only id 9999.
		nm.cancelAll();
	}
}
