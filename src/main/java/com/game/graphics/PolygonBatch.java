/*
 * Keeps a fixed number of xyz points in an array and copies them into a native-order direct buffer
 * on each draw. It then issues one glDrawArrays, in the GLES20 or the GL10 path chosen by
 * Gl2dDraw.renderMode. Subclasses choose the point count and primitive through the protected
 * constructor and write points directly, as LineBatch does. In the GL10 path it turns 2D texturing
 * off when Gl2dDraw's shared textureBound flag says it is on; textured draws set that flag again.
 */
package com.game.graphics;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The filled quad behind Gl2dDraw.fillPolygon: corners top-left, top-right, bottom-left,
 * bottom-right, y given as Gl2dDraw passes it and stored negated. Drawn untextured in
 * Gl2dDraw's premultiplied color under its mvpMatrix.
 */
public class PolygonBatch {
   protected float[] points;
   protected FloatBuffer buffer;
   private final int mode;

   public PolygonBatch() {
      this(4, GLES20.GL_TRIANGLE_STRIP);
   }

   /**
    * count vertices of three floats each, so the buffer needs count × 12 bytes: 48 for the default
    * quad, 24 for a two-point line.
    */
   protected PolygonBatch(int count, int mode) {
      this.points = new float[count * 3];
      this.buffer = ByteBuffer.allocateDirect(count * 12).order(ByteOrder.nativeOrder()).asFloatBuffer();
      this.mode = mode;
   }

   /**
    * Writes all twelve slots, so it needs a four-point batch.
    */
   public void setQuad(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4) {
      float[] p = this.points;
      p[0] = x1; p[1] = -y1; p[2] = z1; p[3] = x2; p[4] = -y2; p[5] = z2;
      p[6] = x3; p[7] = -y3; p[8] = z3; p[9] = x4; p[10] = -y4; p[11] = z4;
   }

   public void draw(Gl2dDraw g) {
      this.buffer.clear();
      // Position goes back to 0 after the put because the GL pointer calls read from the buffer's
      // current position.
      this.buffer.put(this.points).position(0);
      if (g.renderMode == 2) {
         int program = ShaderPrograms.colorProgram;
         GLES20.glUseProgram(program);
         GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, g.mvpMatrix, 0);
         int aColor = GLES20.glGetAttribLocation(program, "aColor");
         // With the array disabled, the constant value set next is the color every vertex gets.
         GLES20.glDisableVertexAttribArray(aColor);
         GLES20.glVertexAttrib4fv(aColor, g.colorMultiplier, 0);
         int aPosition = GLES20.glGetAttribLocation(program, "aPosition");
         this.bindPositions(aPosition);
         GLES20.glEnableVertexAttribArray(aPosition);
         // The vertex count comes from the array: 12 / 3 = 4 for the quad, 6 / 3 = 2 for a line.
         GLES20.glDrawArrays(this.mode, 0, this.points.length / 3);
         GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
      } else {
         GL10 gl = g.gl;
         if (g.textureBound) {
            g.textureBound = false;
            gl.glDisable(GL10.GL_TEXTURE_2D);
         }
         gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.buffer);
         gl.glDrawArrays(this.mode, 0, this.points.length / 3);
      }
   }

   /**
    * Protected so a subclass can bind its positions another way; this one reads packed xyz from
    * the client buffer.
    */
   protected void bindPositions(int aPosition) {
      GLES20.glVertexAttribPointer(aPosition, 3, GLES20.GL_FLOAT, false, 0, this.buffer);
   }

   /**
    * Calling draw after destroy throws on the null buffer, so destroy must be the last call.
    */
   public void destroy() {
      this.points = null;
      this.buffer = null;
   }
}
