package com.game.graphics;

import android.opengl.GLES20;

/** The segment behind Gl2dDraw.drawLineBatch, drawn like PolygonBatch as one GL line. */
public class LineBatch extends PolygonBatch {
   public LineBatch() {
      super(2, GLES20.GL_LINES);
   }

   public void setLine(float x1, float y1, float z1, float x2, float y2, float z2) {
      float[] p = this.points;
      p[0] = x1; p[1] = -y1; p[2] = z1; p[3] = x2; p[4] = -y2; p[5] = z2;
   }
}
