package com.framework.base;

/**
 * The game clock: the time set at the title screen plus the time elapsed since, so moving the
 * device clock afterwards does not move day or membership rollovers.
 */
public class ServerTime {
    private static long baseTime;
    private static long baseElapsed;

    public static void setTime(long time) {
        baseTime = time;
        baseElapsed = android.os.SystemClock.elapsedRealtime();
    }

    /** The device clock until setTime has run. */
    public static long getTime() {
        if (baseTime == 0) {
            return System.currentTimeMillis();
        }
        return baseTime + android.os.SystemClock.elapsedRealtime() - baseElapsed;
    }
}
