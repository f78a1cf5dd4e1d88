/*
 * Keeps a static singly linked list of tasks; reset ticks each one, then finishes and unlinks them
 * all.
 */
package com.engine.core;

public class GameLoop {
   private static Thread thread = null;
   private static Task  taskHead;
   private static float timeScale = 1.0F;
   private static int frameCount;
   
   public static void reset() {
      GameLoop.tick();
      while(taskHead != null) {
         // next is read before finish so the walk can go on after the head is dropped.
         Task next = taskHead.next;
         taskHead.finish();
         taskHead = next;
      }
      frameCount = 0;
      thread = null;
   }
   
   public static void tick() {
      Task task = taskHead;
      while(task != null) {
         task.markTicked();
         task = task.next;
      }
   }
}
