package com.app.ui;

/**
 * The clocks in epoch milliseconds: now() the device's, for timers, cool-downs and reset times;
 * currentTime() the game clock.
 */
public class TimeUtil {

    public static long now() {
        return System.currentTimeMillis();
    }

    /** ServerTime, on which the saved dates such as the install date are taken. */
    public static long currentTime() {
        return com.framework.base.ServerTime.getTime();
    }
}
