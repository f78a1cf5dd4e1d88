package com.game.graphics;

import android.opengl.GLU;

/** Projection math for the 3D camera. */
public class Projector {
   /** World point to window coordinates (y up from the viewport bottom), as GLU's project. */
   public static int project(float x, float y, float z, float[] model, int modelOffset, float[] proj, int projOffset, int[] view, int viewOffset, float[] out, int outOffset) {
      return GLU.gluProject(x, y, z, model, modelOffset, proj, projOffset, view, viewOffset, out, outOffset);
   }

   /**
    * The six clip planes (left, right, bottom, top, near, far) of proj × view, each as a, b, c, d
    * with a point inside when a·x + b·y + c·z + d ≥ 0, normalised so that value is a distance.
    */
   public static void extractFrustumPlanes(float[][] planes, float[] proj, float[] view) {
      float[] m = new float[16];
      android.opengl.Matrix.multiplyMM(m, 0, proj, 0, view, 0);
      for (int i = 0; i < 6; i++) {
         float sign = (i & 1) == 0 ? 1.0F : -1.0F;
         int row = i / 2;
         float length = 0.0F;
         for (int c = 0; c < 4; c++) {
            planes[i][c] = m[c * 4 + 3] + sign * m[c * 4 + row];
            if (c < 3) {
               length += planes[i][c] * planes[i][c];
            }
         }
         length = (float) Math.sqrt(length);
         for (int c = 0; c < 4 && length > 0.0F; c++) {
            planes[i][c] /= length;
         }
      }
   }
}
