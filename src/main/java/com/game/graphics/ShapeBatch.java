package com.game.graphics;

import android.opengl.GLES20;

/** The quad behind Gl2dDraw.fillShape; in GLES20 mode its corners go through a GL buffer object. */
public class ShapeBatch extends PolygonBatch {
   private final int[] vbo = {0};

   @Override
   protected void bindPositions(int aPosition) {
      if (this.vbo[0] == 0) {
         GLES20.glGenBuffers(1, this.vbo, 0);
      }
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vbo[0]);
      GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.points.length * 4, this.buffer, GLES20.GL_DYNAMIC_DRAW);
      GLES20.glVertexAttribPointer(aPosition, 3, GLES20.GL_FLOAT, false, 0, 0);
   }

   /** Forgets the buffer object, which a lost context has already freed or which is freed here. */
   public void releaseBuffers() {
      if (this.vbo[0] != 0) {
         GLES20.glDeleteBuffers(1, this.vbo, 0);
         this.vbo[0] = 0;
      }
   }

   @Override
   public void destroy() {
      this.releaseBuffers();
      super.destroy();
   }
}
