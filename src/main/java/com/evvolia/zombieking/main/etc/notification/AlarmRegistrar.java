/*
 * Registers one daily repeating wake-up alarm per slot in DailyRewardScheduler's HOURS, MINUTES
 * and REQUEST_CODES arrays, and each alarm delivers a broadcast to EventAlarmReceiver. scheduleAll
 * works out the next occurrence of each slot, today or tomorrow. cancelAll rebuilds the same
 * PendingIntents so it can remove those alarms.
 */
package com.evvolia.zombieking.main.etc.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.app.ui.Logger;

import java.util.Calendar;

public class AlarmRegistrar {

    private Context context;

    public AlarmRegistrar(Context context) {
        this.context = context;
    }

    public void scheduleAll() {
        AlarmManager am = ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Intent intent = new Intent(context, EventAlarmReceiver.class);

        Calendar cal = Calendar.getInstance();
        int yyyy = cal.get(Calendar.YEAR);
        int mm = cal.get(Calendar.MONTH);
        int dd = cal.get(Calendar.DAY_OF_MONTH);
        int hh = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        cal.get(Calendar.SECOND);
        Logger.log("TEST", "today : " + yyyy + ", " + mm + ", " + dd + ", " + hh + ", " + min);

        // Tomorrow's date is kept for slots that have already passed today; months stay
        // zero-based, as Calendar returns them.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        int yyyy2 = cal.get(Calendar.YEAR);
        int mm2 = cal.get(Calendar.MONTH);
        int dd2 = cal.get(Calendar.DAY_OF_MONTH);
        Logger.log("TEST", "tomorrow : " + yyyy2 + ", " + mm2 + ", " + dd2);

        // seconds are not taken into account
        int curSec = (hh * 60 + min) * 60 + 0;
        for (int i = 0; i < DailyRewardScheduler.HOURS.length; i++) {
            // Gives back the same hour for non-negative values, e.g. 18 gives 1 * 12 + 6 = 18.
            int h = (DailyRewardScheduler.HOURS[i] / 12) * 12 + (DailyRewardScheduler.HOURS[i] % 12);
            int m = DailyRewardScheduler.MINUTES[i];
            int requestCode = DailyRewardScheduler.REQUEST_CODES[i];

            int y = yyyy;
            int M = mm;
            int d = dd;
            int localSec = (h * 60 + m) * 60;
            // Example at 13:30: curSec is 48600 and the 12:00 slot's 43200 is already past, so
            // that slot moves to tomorrow, while 18:00 (64800) stays today. At exactly the slot
            // minute the slot stays today.
            if (curSec > localSec) {
                y = yyyy2;
                M = mm2;
                d = dd2;
            }

            // All slots share one Intent, so only the request code keeps their PendingIntents
            // apart; without it each slot's alarm would replace the previous one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            // The five-argument set keeps the current second and millisecond values.
            cal.set(y, M, d, h, m);
            am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
        Logger.log("TEST", "startAlarm() end");
    }

    public void cancelAll() {
        Intent intent = new Intent(context, EventAlarmReceiver.class);
        for (int i = 0; i < DailyRewardScheduler.HOURS.length; i++) {
            int requestCode = DailyRewardScheduler.REQUEST_CODES[i];

            // The same request code and Intent give back the PendingIntent that scheduleAll
            // registered, and cancel needs that PendingIntent to find the alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
            am.cancel(pendingIntent);
        }
    }
}
