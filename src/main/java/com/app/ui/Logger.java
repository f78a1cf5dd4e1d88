package com.app.ui;

import android.util.Log;

import com.game.app.DebugFlags;

/**
 * Log output for the whole game. log and debug print only while DebugFlags.enabled is set; errors
 * always print.
 */
public class Logger {

    public static void log(String tag, String msg) {
        if (DebugFlags.enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (DebugFlags.enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
