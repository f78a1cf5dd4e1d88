package com.game.graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** One part of a Quad: a bone and, if it has triangles, a mesh. matrix is its current model-space transform. */
public class ModelPart {
   public final String name;
   public final int parent;
   public final float[] matrix = new float[16];
   final float[] vertices;
   final FloatBuffer buffer;
   GameImage texture;
   GameImage texture2;

   ModelPart(String name, int parent, float[] vertices) {
      this.name = name;
      this.parent = parent;
      this.vertices = vertices;
      android.opengl.Matrix.setIdentityM(this.matrix, 0);
      if (vertices != null) {
         this.buffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
         this.buffer.put(vertices).position(0);
      } else {
         this.buffer = null;
      }
   }

   /** The second argument, a second map's options, is unused by every caller (null). */
   public void setTexture(GameImage texture, Object options) {
      this.texture = texture;
   }
}
