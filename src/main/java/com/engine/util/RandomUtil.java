/*
 * Wraps one shared Random for integer and float ranges, percentage rolls and shuffles; init must
 * run before setSeed or reseed, which use rng without a null check.
 */
package com.engine.util;

import java.util.Random;

public class RandomUtil {
   private static Random rng;
   private static long seed;

   public static void init() {
      rng = new Random();
      reseed();
   }

   public static void clear() {
      rng = null;
   }

   public static void setSeed(long val) {
      seed = val;
      rng.setSeed(seed);
   }

   public static void reseed() {
      setSeed(System.currentTimeMillis());
   }

   public static int randomInt(int a, int b) {
      if (rng == null) {
         return 0;
      }

      int rnum = rng.nextInt();
      if (a > b) {
         int t = a;
         a = b;
         b = t;
      }

      if (a == b) {
         return a;
      }

      // After the swap a < b, so a - b is negative, and Java's remainder keeps the sign of the
      // non-negative dividend, giving 0 to b-a-1; randomInt(0, 100) yields 0..99.
      return a + ((rnum & 0X7FFFFFFF) % (a - b));
   }

   public static float randomFloat(float a, float b) {
      if (rng == null) {
         return 0f;
      }

      float rnum = rng.nextFloat();
      if (a > b) {
         float t = a;
         a = b;
         b = t;
      }

      if (a == b) {
         return a;
      }

      return a + ((rnum * (b - a)));
   }

   // Returns true randomly x out of every 100 times this is called
   public static boolean chance(int x) {
      // r lies in 0..99, so chance(25) is true for 25 of the 100 values.
      int r = randomInt(0, 100);
      return (r < x);
   }

   public static void shuffle(int[] buffer, int count) {
      // initialize buffer to -1
      int i;
      int k;
      int v;
      int t;

      for (i = 0; i < count; i++) {
         buffer[i] = -1;
      }

      // Each pass has i empty slots; v picks one and value i-1 goes there. For count 3, values 2,
      // 1 and 0 fill the -1 slots in turn, a permutation of 0..count-1.
      for (i = count; i > 0; i--) {
         v = randomInt(0, i);
         for (k = 0; k < count; k++) {
            if (buffer[k] == -1) {
               if (v == 0) {
                  t = i - 1;
                  buffer[k] = t;
               }
               v--;
            }
         }
      }
   }
}
