/*
 * Shutdown stops the game loop's tasks first, then drops the stored application context.
 */
package com.engine.core;

import android.content.Context;

public class ContextHolder {
   private static Context appContext;

   public static void shutdown() {
      GameLoop.reset();
      appContext = null;
   }
}
