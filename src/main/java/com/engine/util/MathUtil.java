package com.engine.util;

import com.game.engine.Edge;
import com.game.engine.Vec2;
import com.game.engine.Vec3;

/**
 * MathUtil - static helper functions.
 */

public class MathUtil {
   public static float PI = 3.14159265f;
   public static float DEG_TO_RAD = 0.017453292f;

   /**
    * Returns the number of bytes until a zero is encountered. This function is
    * intended to be used on buffers of bytes where a null terminated string
    * starts at a specified position and continues until the next zero.
    * 
    * @param buffer
    *           The buffer that contains the string.
    * @param st
    *           the offset to start looking for the first null byte.
    */
   public static int cStringLength(byte[] buffer, int st) {
      int length = st;
      int c = 0;
      if (buffer != null) {
         c = buffer.length;
         while (length < c && buffer[length] != '\0') {
            length++;
         }
      }

      return (length - st);
   }

   /**
    * Returns the length of the string represented by the char array. This
    * function will always return the string size found before a null 0 byte is
    * found within the array.
    * 
    * @param buffer
    *           The char array to get the length of.
    */
   public static int charArrayLength(char[] buffer) {
      // A null array gives 0; without a zero char the full length is returned.
      int t = 0;
      if (buffer != null) {
         int c = buffer.length;
         while (t < c && buffer[t] != '\0') {
            t++;
         }
      }
      return (t);
   }

   /**
    * replaceIndexed - Replaces a *-er string (*00, *01, ..., *10, *11, ...)
    * with the supplied value. This function allows you to replace string
    * positions that have been indexed with strings or ints. (i.e. I can replace
    * all "*00" entries in a string with a subject name and all the *01 entries
    * with object names)
    * 
    * @param st
    *           the string to replace the indexes in.
    * @param index
    *           the index to replace
    * @param value
    *           the value to replace the index with.
    */
   public static String replaceIndexed(String st, int index, String value) {
      String id;
      if (index < 10) {
         // The pattern is a regex, so '*' is escaped; indexes under 10 are zero-padded, e.g. 3
         // matches "*03". value goes through replaceAll, so '$' and '\' in it are treated
         // specially.
         id = new String("\\*0" + index);
      } else {
         id = new String("\\*" + index);
      }
      return st.replaceAll(id, value);
   }

   public static String replaceIndexedInt(String st, int index, int value) {
      String id;
      if (index < 10) {
         id = new String("\\*0" + index);
      } else {
         id = new String("\\*" + index);
      }
      return st.replaceAll(id, "" + value);
   }

   public static int readInt(byte[] buffer, int offset) {
      // Little-endian: bytes {0x78, 0x56, 0x34, 0x12} give 0x12345678. Needs offset + 3 inside the
      // buffer.
      return (buffer[offset] & 0xFF) | (buffer[offset + 1] & 0xFF) << 8
            | (buffer[offset + 2] & 0xFF) << 16 | (buffer[offset + 3] & 0xFF) << 24;
   }

   public static void writeInt(byte[] buffer, int value, int offset) {
      int i, t;
      for (i = 0; i < 4; i++) {
         // Writes low byte first, matching readInt.
         t = (value >> (i * 8)) & 0xFF;
         buffer[offset + i] = (byte) t;
      }
   }// writeInt

   public static long readLong(byte[] buffer, int offset) {
      // Masking with 0xFFL keeps the shifts past 31 in long arithmetic; int shifts would wrap.
      return (buffer[offset] & 0xFFL) | (buffer[offset + 1] & 0xFFL) << 8
            | (buffer[offset + 2] & 0xFFL) << 16
            | (buffer[offset + 3] & 0xFFL) << 24
            | (buffer[offset + 4] & 0xFFL) << 32
            | (buffer[offset + 5] & 0xFFL) << 40
            | (buffer[offset + 6] & 0xFFL) << 48 | (buffer[offset + 7] & 0xFFL) << 56;
   }

   public static void writeLong(byte[] buffer, long value, int offset) {
      int i;
      long t;
      for (i = 0; i < 8; i++) {
         t = (value >> (i * 8)) & 0xFF;
         buffer[offset + i] = (byte) t;
      }
   }// writeLong

   public static float readFloat(byte[] buffer, int offset) {
      // Same byte order as readInt; the bits are reinterpreted, not converted.
      int result = (buffer[offset] & 0xFF) | (buffer[offset + 1] & 0xFF) << 8
            | (buffer[offset + 2] & 0xFF) << 16 | (buffer[offset + 3] & 0xFF) << 24;

      return (Float.intBitsToFloat(result));
   }

   public static void writeFloat(byte[] buffer, float value, int offset) {
      int i, t;
      // floatToIntBits collapses every NaN to one bit pattern.
      int temp = Float.floatToIntBits(value);
      for (i = 0; i < 4; i++) {
         t = ((temp >> (i * 8)) & 0xFF);
         buffer[offset + i] = (byte) t;
      }
   }

   public static short readShort(byte[] buffer, int offset) {
      // The short cast keeps the sign: {0xFF, 0xFF} gives -1.
      return (short) ((buffer[offset] & 0xFF) | (buffer[offset + 1] & 0xFF) << 8);
   }// readShort

   /**
    * readString will create a new string from the buffer starting at st and
    * continuing until the next zero byte.
    * 
    * @param buffer
    *           the buffer to read from
    * @param st
    *           the position to begin reading from
    */
   public static String readString(byte[] buffer, int st) {
      // Decodes with the platform default charset and stops at the first zero byte or the buffer
      // end.
      return new String(buffer, st, cStringLength(buffer, st));
   }// readString

   public static String readStringN(byte[] buffer, int st, int count) {
      int i;
      byte n;
      for (i = 0; i < count; i++) {
         n = buffer[st + i];
         if (n == 0) {
            // Shrinking count ends the loop, so the string stops at the first zero, e.g. "AB\0C"
            // with count 4 gives "AB".
            count = i;
         }
      }// for i

      return new String(buffer, st, count);
   }// readStringN

   /**
    * writeString writes a String into the buffer at the offset specified.
    * 
    * @param st
    *           The string to be written into the buffer.
    * @param buffer
    *           The buffer to write the string into.
    * @param off
    *           The offset to write to.
    */
   public static int writeString(String st, byte[] buffer, int off) {
      // Returns the byte count without the terminator; a null string writes a single zero and
      // returns 0. The buffer needs bytes.length + 1 free bytes from off for the terminator.
      int clen = 0;

      if (st == null) {
         buffer[off] = 0;
      } else {
         byte[] bytes;
         bytes = st.getBytes();
         // Make our copy.
         clen = copyInto(buffer, off, bytes);
         // make sure to end the string with a null.
         buffer[bytes.length + off] = (byte) 0;
      }
      return clen;
   }// writeString

   /**
    * Copies source into destination and returns the length of source.
    * 
    * @param destination
    *           the byte array to copy into
    * @param destOffset
    *           the offset to begin copying into
    * @param source
    *           the array to copy from
    */
   public static int copyInto(byte[] destination, int destOffset, byte[] source) {
      int count = source.length;

      copyRange(destination, destOffset, source, 0, count);
      return count;
   }

   /**
    * Copies a range of bytes from a source array to a destination array.
    * 
    * @param destination
    *           The destination array to copy into
    * @param destOffset
    *           The offset of the destination array to start copying to.
    * @param source
    *           The source array to copy from
    * @param srcOffset
    *           The offset of the source array to begin copying
    * @param count
    *           The number of bytes to copy
    */
   public static void copyRange(byte[] destination, int destOffset,
         byte[] source, int srcOffset, int count) {
      // Clips count to what fits in both arrays, e.g. destination length 10, offset 8, count 5
      // copies 2 bytes.
      int len = (destination.length - destOffset);
      // Figure out the best byte range that can be supported.
      if (len < count) {
         count = len;
      }

      len = (source.length - srcOffset);
      if (len < count) {
         count = len;
      }

      int c = (srcOffset + count);
      int p = destOffset;
      // copy from the source into the destination.
      for (int i = srcOffset; i < c; i++, p++) {
         destination[p] = source[i];
      }

   }// copyRange

   public static void fillBytes(byte[] buffer, int val, int off, int count) {
      int c = (off + count);
      // Only the low 8 bits of val are kept.
      byte bval = (byte) val;

      for (int i = off; i < c; i++) {
         buffer[i] = bval;
      }
   }// fillBytes

   public static void fillInts(int[] buffer, int val, int off, int count) {
      int c = (off + count);
      for (int i = off; i < c; i++) {
         buffer[i] = val;
      }
   }// fillInts

   public static void clearInts(int[] buffer) {
      int c = buffer.length;
      int i;
      for (i = 0; i < c; i++) {
         buffer[i] = 0;
      }
   }// clearInts

   public static int absInt(int value) {
      if (value > 0) {
         return value;
      }

      // Negating Integer.MIN_VALUE overflows, so it comes back unchanged.
      return (-value);
   }// absInt

   public static int maxInt(int a, int b) {
      if (a > b) {
         return a;
      }
      return b;
   }// maxInt

   public static int minInt(int a, int b) {
      if (a < b) {
         return a;
      }
      return b;
   }// minInt

   public static float absFloat(float a) {
      if (a > 0) {
         return a;
      }
      return (-a);
   }// absFloat

   public static float maxFloat(float a, float b) {
      if (a > b) {
         return a;
      }
      return b;
   }// maxFloat

   public static float minFloat(float a, float b) {
      if (a < b) {
         return a;
      }
      return b;
   }// minFloat

   public static int packRgb(int r, int g, int b) {
      // convert rgb (0-255) to its individual bytes returned as 1 integer
      if (r > 255) {
         r = 255;
      }

      if (g > 255) {
         g = 255;
      }

      if (b > 255) {
         b = 255;
      }

      // Only the upper bound is clamped. Example: (255, 128, 0) gives 0xFF8000.
      return (r << 16 | g << 8 | b << 0);
   }// packRgb

   public static int redOf(int c) {
      return ((c >> 16) & 0xff);
   }// redOf

   public static int greenOf(int c) {
      return ((c >> 8) & 0xff);
   }// greenOf

   public static int blueOf(int c) {
      return ((c >> 0) & 0xff);
   }// blueOf

   public static float redFraction(int c) {
      // Maps 0..255 onto 0..1, e.g. 0x80 gives about 0.502.
      return (float) ((c >> 16) & 0xff) / 255;
   }// redFraction

   public static float greenFraction(int c) {
      return (float) ((c >> 8) & 0xff) / 255;
   }// greenFraction

   public static float blueFraction(int c) {
      return (float) ((c >> 0) & 0xff) / 255;
   }// blueFraction

   public static int blendColors(int c1, float p1, int c2, float p2) {
      // Multiply blend mode for colors with a percentage for
      // how much each color should be worth.
      float r1 = redFraction(c1) * p1;
      float g1 = greenFraction(c1) * p1;
      float b1 = blueFraction(c1) * p1;

      float r2 = redFraction(c2) * p2;
      float g2 = greenFraction(c2) * p2;
      float b2 = blueFraction(c2) * p2;

      float nr = minFloat(1.0f, r1 * r2);
      float ng = minFloat(1.0f, g1 * g2);
      float nb = minFloat(1.0f, b1 * b2);

      nr *= 255;
      ng *= 255;
      nb *= 255;

      return packRgb((int) nr, (int) ng, (int) nb);
   }// blendColors

   public static String intToString(int value) {
      return "" + value;
   }// intToString

   public static float repeatAdd(float val, int times) {
      float v = 0;
      for (int i = 0; i < times; i++) {
         // v adds val each pass, giving val * times; val 1, times 3 gives 3.
         v += val;
      }// for i
      return v;
   }// repeatAdd

   public static float angleDifference(float a1, float a2) {
      // Float % keeps the dividend's sign, hence the +360. Result is the shorter turn: a1 10, a2
      // 350 gives -20; a1 350, a2 10 gives 20.
      float a = (a2 - a1);
      a = (a % 360);
      if (a < 0) {
         a = (a + 360);
      }

      float b = (a1 - a2);
      b = (b % 360);
      if (b < 0) {
         b = (b + 360);
      }

      if (a < b) {
         return a;
      } else {
         return (-b);
      }
   }// angleDifference

   /**
    * Degrees in [0, 360): 0 toward smaller y, 90 toward larger x, 180 toward larger y. Example:
    * (0,0) to (1,1) gives 45 + 90 = 135. Identical points give 0.
    */
   public static float angleBetween(float x1, float y1, float x2, float y2) {
      float a = 0;

      if ((x2 - x1) == 0) {
         // vertical line.
         if (y1 > y2) {
            a = 0;
         } else if (y1 < y2) {
            a = 180;
         } else {
            // they're the same point.
         }
      } else {
         // common equation.
         a = (float) ((Math.atan((double) ((y2 - y1) / (x2 - x1))) * 180 / Math.PI));
         if (x2 < x1) {
            a += 270.0f;
         } else {
            a += 90.0f;
         }
      }// if..else

      return a;
   }// angleBetween

   public static float normalizeAngle(float angle) {
      // ok, if the angle is over 90 degrees. We wanna make it so that
      // it will lie on the outside of our box.
      if (angle > 90.0f && angle < 270) {
         angle = (180.0f - angle);
         if (angle < 0) {
            angle += 360;
         }
         if (angle > 360) {
            angle -= 360;
         }
      }
      if (angle > 90) {
         angle -= 360;
      }
      return angle;
   }// normalizeAngle

   public static boolean boxesOverlap(int x1, int y1, int z1, int w1, int h1,
         int d1, int x2, int y2, int z2, int w2, int h2, int d2) {
      // Edges are inclusive, so boxes that only touch count as overlapping.
      return ((x1 <= (x2 + w2)) && (x2 <= (x1 + w1)) && (y1 <= (y2 + h2))
            && (y2 <= (y1 + h1)) && (z1 <= (z2 + d2)) && (z2 <= (z1 + d1)));
   }

   public static boolean boxesOverlapFloat(float x1, float y1, float z1,
         float w1, float h1, float d1, float x2, float y2, float z2, float w2,
         float h2, float d2) {
      return ((x1 <= (x2 + w2)) && (x2 <= (x1 + w1)) && (y1 <= (y2 + h2))
            && (y2 <= (y1 + h1)) && (z1 <= (z2 + d2)) && (z2 <= (z1 + d1)));
   }

   public static boolean circleOverlaps(float x1, float y1, float r1,
         float x2, float y2, float r2) {
      float dist = distance(x1, y1, x2, y2);

      // r1 and r2 are halved, so they act as diameters. The test is strict, so touching circles
      // don't overlap; with r1 = r2 = 4 that needs a distance under 4.
      if (((r1 / 2) + (r2 / 2)) > dist) {
         return true;
      }

      return false;

   }// circleOverlaps

   public static float distance(float x1, float y1, float x2, float y2) {
      float dx = (x2 - x1);
      float dy = (y2 - y1);

      if (dx < 0) {
         dx = -dx;
      }

      if (dy < 0) {
         dy = -dy;
      }

      float d = (float) (Math.sqrt((double) ((dx * dx) + (dy * dy))));
      return d;
   }// distance

   public static byte[] copyOfRange(byte[] buffer, int offset, int count) {
      // Throws if offset + count passes the buffer end or count is negative.
      byte[] b = new byte[count];

      for (int i = 0; i < count; i++) {
         b[i] = buffer[offset + i];
      }
      return b;
   }// copyOfRange

   public static float reflectAngle(float angle, float surface) {
      float boxAngle = (180 + angle);
      // A surface at s and s + 180 is the same line, so it is folded below 180. Example: angle 45
      // on surface 90 gives 135; on surface 0 gives -45, wrapped to 315.
      float doubleBox = (90 + (surface > 180 ? (surface - 180) : surface));

      float a1 = doubleBox - (boxAngle > 360 ? boxAngle - 360 : boxAngle) + doubleBox;
      if (a1 < 0) {
         a1 += 360;
      }
      if (a1 > 360) {
         a1 -= 360;
      }

      return a1;
   }// reflectAngle

   /**
    * Returns true when the line segments overlap. If they do, intersection has
    * the intersection point of the segments.
    */
   public static boolean lineIntersection(Edge l1, Edge l2, Vec2 intersection) {
      if (l1 == null || l2 == null || intersection == null) {
         return false;
      }

      float t, u;
      float tNum, uNum;
      float det;
      boolean overlap = false;

      det = (l2.end.y - l2.start.y) * (l1.end.x - l1.start.x) - (l2.end.x - l2.start.x)
            * (l1.end.y - l1.start.y);
      // Zero determinant means parallel or collinear segments; these report no intersection.
      if (det == 0) {
         overlap = false;
      } else {
         tNum = ((l2.end.x - l2.start.x) * (l1.start.y - l2.start.y) - (l2.end.y - l2.start.y)
               * (l1.start.x - l2.start.x));
         uNum = ((l1.end.x - l1.start.x) * (l1.start.y - l2.start.y) - (l1.end.y - l1.start.y)
               * (l1.start.x - l2.start.x));
         t = tNum / det;
         u = uNum / det;
         // Endpoints count, since t and u may be exactly 0 or 1. intersection is written only when
         // true is returned.
         if (0 <= t && t <= 1 && 0 <= u && u <= 1) {
            // With a nonzero determinant both numerators are 0 only when the segments share their
            // start point; that case reports false.
            if (tNum == 0 && uNum == 0) {
               overlap = false;
            } else {
               intersection.x = l1.start.x + ((l1.end.x - l1.start.x) * t);
               intersection.y = l1.start.y + ((l1.end.y - l1.start.y) * t);

               overlap = true;
            }
         } else {
            overlap = false;
         }
      }// else
      return overlap;
   }// lineIntersection

   public static float scaledSin(float angle, float scale) {
      angle = (angle % 360);
      if (angle < 0) {
         angle += 360;
      }

      // Exact answers at multiples of 90 avoid float error, since sin of pi in doubles is not
      // exactly 0.
      if (angle == 0 || angle == 180) {
         return 0;
      } else if (angle == 90) {
         return scale;
      } else if (angle == 270) {
         return -scale;
      }

      // convert our angle degrees into radians.
      double radians = angle * Math.PI / 180;
      return (float) (scale * Math.sin(radians));
   }// scaledSin

   public static float scaledCos(float angle, float scale) {
      angle = (angle % 360);
      if (angle < 0) {
         angle += 360;
      }

      // Returns the negated cosine, so (scaledSin, scaledCos) at 0 points toward smaller y,
      // matching angleBetween.
      if (angle == 90 || angle == 270) {
         return 0;
      } else if (angle == 180) {
         return scale;
      } else if (angle == 0) {
         return -scale;
      }

      // convert our angle degrees into radians.
      double radians = angle * Math.PI / 180;
      return (float) (-scale * Math.cos(radians));
   }// scaledCos

   public static void bezierPoint(Vec3 v1, Vec3 v2, Vec3 v3, Vec3 v4, float t,
         Vec3 result) {
      // Sx(t) = (1-t)^3Sx0 + 3t(1-t)^2Sx1 + 3t^2(1-t)Sx2 + t^3Sx3
      // Sy(t) = (1-t)^3Sy0 + 3t(1-t)^2Sy1 + 3t^2(1-t)Sy2 + t^3Sy3
      float t2 = (1 - t); // 1 - t
      float t2t2t2 = t2 * t2 * t2; // (1 - t)^3
      float ttt = t * t * t; // t^3

      result.x = (t2t2t2 * v1.x) + (3 * t * t2 * t2 * v2.x)
            + (3 * t * t * t2 * v3.x) + (ttt * v4.x);
      result.y = (t2t2t2 * v1.y) + (3 * t * t2 * t2 * v2.y)
            + (3 * t * t * t2 * v3.y) + (ttt * v4.y);
      result.z = (t2t2t2 * v1.z) + (3 * t * t2 * t2 * v2.z)
            + (3 * t * t * t2 * v3.z) + (ttt * v4.z);

   }// bezierPoint

   public static void insertionSort(float[] array, int[] siblings, int offset,
         int count, boolean ascending) {
      int i = 0;
      int k = 0;
      int c = offset + count;
      float s;
      int t;

      // for ascending..
      if (ascending) {
         // Sorts array[offset, offset + count) and applies every swap to siblings, so each index
         // stays with its key. Strict compares keep equal keys in order.
         for (i = offset; i < c; i++) {
            k = i;
            while (k > offset && array[k] < array[k - 1]) {
               s = array[k];
               array[k] = array[k - 1];
               array[k - 1] = s;
               t = siblings[k];
               siblings[k] = siblings[k - 1];
               siblings[k - 1] = t;
               k--;
            }
         }
      } // if ascending
      else { // for descending
         for (i = offset; i < c; i++) {
            k = i;
            while (k > offset && array[k] > array[k - 1]) {
               s = array[k];
               array[k] = array[k - 1];
               array[k - 1] = s;
               t = siblings[k];
               siblings[k] = siblings[k - 1];
               siblings[k - 1] = t;
               k--;
            }
         }

      }// else

   }// insertionSort

   public static void insertionSortRange(float[] array, int[] siblings,
         int start, int end, boolean ascending) {
      // end is inclusive: start 2, end 5 sorts 4 elements.
      insertionSort(array, siblings, start, ((end - start) + 1), ascending);
   }// insertionSortRange

   /**
    * Returns the negated 2D cross-product determinant of the three points
    * (a, b, c), i.e. minus twice the signed area of the triangle they form.
    */
   public static float computeGroundOffset(float ax, float ay, float bx,
         float by, float cx, float cy) {
      // Example: (0,0), (1,0), (0,1) give -(1 - 0) = -1.
      float offset = -((ax * by) + (bx * cy) + (cx * ay)
            - ((ay * bx) + (by * cx) + (cy * ax)));

      return offset;
   }
}
