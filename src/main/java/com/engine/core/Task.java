/*
 * A linked-list node for the game loop, with done and ticked flags and a short buffer that finish
 * releases.
 */
package com.engine.core;

public class Task {
   public static int  defaultPriority = 44;
   public Task next;
   private short[] buffer;
   private boolean done;
   private boolean ticked;

   public void finish() {
      done = true;
      buffer = null;
   }
   
   public void markTicked() {
      ticked = true;
   }
}
