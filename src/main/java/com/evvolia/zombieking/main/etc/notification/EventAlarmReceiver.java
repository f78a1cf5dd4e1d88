/*
 * Handles the daily alarms from AlarmRegistrar: it raises a persisted notification counter and
 * posts a notification whose message depends on the current hour. The counter stored under
 * "NotificationData" is shared with HeartAlarmReceiver and reset by NotificationHelper.cancelAll.
 */
package com.evvolia.zombieking.main.etc.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.core.storage.DataStore;
import com.engine.util.MathUtil;
import com.app.ui.DateUtils;
import com.evvolia.zombieking.main.MainActivity;
import com.xiribom.gnikeibmoz.R;

public class EventAlarmReceiver extends BroadcastReceiver {
	
	/**
	 * HeartAlarmReceiver uses the same id, so each post replaces whichever of the two
	 * notifications is showing.
	 */
	private final int notificationId = 9999;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Every exception is swallowed, so a failure only means that no notification appears.
		try {
			int count = 1;
			
			DataStore dataStore = new DataStore(context);
			byte[] data = new byte[4];
			// A short or missing read leaves count at 1; otherwise the stored value is
			// incremented, e.g. 3 becomes 4.
			if (dataStore.read("NotificationData", data, 0, 4) == data.length) {
				count = MathUtil.readInt(data, 0);
				count++;
			}
			MathUtil.writeInt(data, count, 0);
			dataStore.write("NotificationData", data, 0, 4);
			
			String title = null;
			String msg = null;
			int hour = DateUtils.getHour(System.currentTimeMillis());
			title = context.getString(R.string.event_alarm_title);
			// An hour matching neither slot leaves msg null, so NotificationHelper.show posts
			// nothing even though the counter was already raised.
			if (hour == DailyRewardScheduler.HOURS[0]) {
				msg = context.getString(R.string.event_alarm_message1);
			}
			else if (hour == DailyRewardScheduler.HOURS[1]) {
				msg = context.getString(R.string.event_alarm_message2);
			}

			NotificationHelper.show(context, notificationId, title, msg, R.drawable.ic_notification, count, MainActivity.class);
		}
		catch (Exception ignored) {
		
		}
	}
}
