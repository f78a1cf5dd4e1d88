/*
 * Holds the system vibrator obtained in init; vibrate does nothing until init has run with a
 * context.
 */
package com.engine.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHolder {
   private static Vibrator vibrator;
   public static void init(Context context) {
      vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
   }

   public static void vibrate(long ms) {
      if (vibrator != null) {
         vibrator.vibrate(ms);
      }
   }
}
