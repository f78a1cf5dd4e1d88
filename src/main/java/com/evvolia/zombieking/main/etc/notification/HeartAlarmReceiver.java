/*
 * Posts the heart notification when its broadcast arrives and raises the same "NotificationData"
 * counter as EventAlarmReceiver, so the number shown covers both kinds. Every exception is
 * swallowed.
 */
package com.evvolia.zombieking.main.etc.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.core.storage.DataStore;
import com.engine.util.MathUtil;
import com.evvolia.zombieking.main.MainActivity;
import com.xiribom.gnikeibmoz.R;

public class HeartAlarmReceiver extends BroadcastReceiver{
	private final int notificationId = 9999;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			
			int count = 1;
			
			DataStore dataStore = new DataStore(context);
			byte[] data = new byte[4];
			// count starts at 1 when no complete 4-byte value is stored.
			if (dataStore.read("NotificationData", data, 0, 4) == data.length) {
				count = MathUtil.readInt(data, 0);
				count++;
			}
			MathUtil.writeInt(data, count, 0);
			dataStore.write("NotificationData", data, 0, 4);
			
			String title = context.getString(R.string.heart_alarm_title);
			String msg = context.getString(R.string.heart_alarm_message);
			
			// Reuses id 9999, which replaces any notification posted by EventAlarmReceiver.
			NotificationHelper.show(context, notificationId, title, msg, R.drawable.ic_notification, count, MainActivity.class);
		}
		catch (Exception ignored) {
		
		}
	}
}
