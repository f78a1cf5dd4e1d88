package com.app.ui;

/**
 * The game's clock: epoch milliseconds for timers, cool-downs and reset times.
 */
public class TimeUtil {

    public static long now() {
        return System.currentTimeMillis();
    }
}
