/*
 * Holds one ModelPart per mesh part and recomputes all their matrices in pose() whenever the
 * frame, animation or held frame changes. advance() steps the frame through a loop range, forward
 * or in reverse, counts passes, and after setAnimation blends from a snapshot of the old pose.
 * world() builds the instance transform on demand from position, angles and scale, recursing
 * through any parent Quad. draw, pick and getBonePosition each multiply it with the part matrices.
 * The static scratch matrices tmp and tmp2 are shared by every instance and are written by pose,
 * getBonePosition, pick and draw.
 */
package com.game.graphics;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.game.engine.LineSegment;
import com.game.engine.Triangle;
import com.game.engine.Vec3;

import javax.microedition.khronos.opengles.GL10;

/**
 * An animated 3D model instance: the parts of a mesh ModelData, posed each frame by the part
 * matrices of the animation ModelData set on it (a part the animation lacks keeps the mesh's own
 * first frame, or identity). Its transform is position × yaw (setRotation) × roll × rotations
 * A (x), B (y), C (x), D (y), E (z) × scale, under the bone of a parent Quad when attached. Y is up.
 */
public class Quad {
   /**
    * Index into the animation's frames; pose clamps it to each part's frame count, so a value past
    * the end shows the last frame.
    */
   public int frame;
   public Vec3 scale = new Vec3(1.0F, 1.0F, 1.0F);
   /**
    * Set only by advance, when a counted loop runs out; restart clears it.
    */
   public boolean finished;
   private final ModelPart[] parts;
   private final ModelData mesh;
   private ModelData animation;
   private GameImage texture;
   private int loopStart;
   private int loopEnd = -1;
   private int loopCount = -1;
   /**
    * Counts down from loopCount. advance decrements only positive values, so -1 or 0 never sets
    * finished.
    */
   private int loopsLeft = -1;
   private boolean reverse;
   private int holdFrame = -1;
   /**
    * Length of the crossfade after setAnimation; 0 switches at once.
    */
   private int blendFrames;
   /**
    * Counts the crossfade down, once per advance.
    */
   private int blendLeft;
   /**
    * Each part's matrix from just before the last setAnimation, indexed like parts.
    */
   private float[][] blendFrom;
   private float x, y, z, yaw, roll;
   /**
    * Angles A to E in degrees, at indices 0 to 4; world() applies them in that order.
    */
   private final float[] angles = new float[5];
   private Quad parent;
   private String parentBone;
   /**
    * Output of world(). The returned array is this field, so the next call overwrites what a
    * caller holds.
    */
   private final float[] world = new float[16];
   private static final float[] tmp = new float[16];
   private static final float[] tmp2 = new float[16];
   private static final float[] color = new float[4];

   /** The options after the model are unused by every caller (null). */
   public Quad(ModelData model, Object options, Object options2) {
      // Passes no texture and shape 0; options is dropped and options2 goes on as the unused
      // options.
      this(model, null, 0, options2);
   }

   /** texture covers every part without its own; shape picks nothing here (6 and 7 are passed). */
   public Quad(ModelData model, GameImage texture, int shape, Object options) {
      this.mesh = model;
      this.texture = texture;
      // One part per mesh entry in the same order, so part i matches mesh index i and parent
      // indices point into parts.
      this.parts = new ModelPart[model.names.length];
      for (int i = 0; i < this.parts.length; i++) {
         this.parts[i] = new ModelPart(model.names[i], model.parents[i], model.vertices[i]);
      }
      // The mesh starts as its own animation, so its own frames pose it until setAnimation.
      this.animation = model;
      // Posed at once so part matrices are valid before the first advance or draw.
      this.pose();
   }

   public void setAnimation(ModelData anim) {
      // The snapshot is taken only when blending is on. Clones are needed because pose()
      // overwrites the part matrices in place.
      if (this.blendFrames > 0) {
         this.blendFrom = new float[this.parts.length][];
         for (int i = 0; i < this.parts.length; i++) {
            this.blendFrom[i] = this.parts[i].matrix.clone();
         }
         this.blendLeft = this.blendFrames;
      }
      this.animation = anim;
      // Resets the frame and the remaining loops for the new animation and poses it, which is the
      // first blended pose.
      this.restart();
   }

   /** end -1 means the last frame. */
   public void setLoopRange(int start, int end) {
      // Takes effect at the next wrap or restart; the current frame is not moved.
      this.loopStart = start;
      this.loopEnd = end;
   }

   /** -1 loops for ever; otherwise finished is set after that many passes. */
   public void setLoopCount(int count) {
      this.loopCount = count;
      // loopsLeft is set too, so a new count applies without a restart.
      this.loopsLeft = count;
   }

   public void playOnce() {
      this.setLoopCount(1);
   }

   public void setReverse(boolean reverse) {
      this.reverse = reverse;
   }

   public void setBlendFrames(int frames) {
      this.blendFrames = frames;
   }

   /** Keeps the pose at frame f until called with -1. */
   public void setHoldFrame(int f) {
      // While holdFrame is 0 or more, advance does not step the frame but still poses and counts
      // blending down.
      this.holdFrame = f;
      if (f >= 0) {
         this.setFrame(f);
      }
   }

   public void setFrame(int f) {
      this.frame = f;
      this.pose();
   }

   public int getFrameCount() {
      return this.animation.frameCount;
   }

   private int lastFrame() {
      // For example, 96 frames with no loopEnd gives 95; an animation with no frames gives 0.
      return this.loopEnd < 0 ? Math.max(0, this.getFrameCount() - 1) : this.loopEnd;
   }

   public void restart() {
      this.finished = false;
      this.loopsLeft = this.loopCount;
      // Reverse play starts at the range end and walks down to loopStart.
      this.frame = this.reverse ? this.lastFrame() : this.loopStart;
      this.pose();
   }

   public void start() {
      this.restart();
   }

   /** One frame on; at the end of the range a pass is counted and the range starts again. */
   public void advance() {
      if (this.holdFrame < 0 && !this.finished) {
         int end = this.reverse ? this.loopStart : this.lastFrame();
         // Trace with loopStart 0, 96 frames and count 2: at 95 loopsLeft goes 2 to 1 and the
         // frame wraps to 0. The next time at 95 it goes to 0, finished is set and the frame stays
         // at 95.
         if (this.frame == end) {
            if (this.loopsLeft > 0 && --this.loopsLeft == 0) {
               this.finished = true;
            } else {
               this.frame = this.reverse ? this.lastFrame() : this.loopStart;
            }
         } else {
            this.frame += this.reverse ? -1 : 1;
         }
      }
      // Blending counts down even while held or finished, so a crossfade takes exactly blendFrames
      // advances.
      if (this.blendLeft > 0) {
         this.blendLeft--;
      }
      this.pose();
   }

   public void update() {
      this.advance();
   }

   /** Part matrices for the current frame, parents first, blended from the old pose while blendLeft lasts. */
   private void pose() {
      for (int i = 0; i < this.parts.length; i++) {
         ModelPart part = this.parts[i];
         // Parts are matched to the animation by name, not index, so an animation may have fewer
         // parts or list them in another order.
         int a = this.animation.find(part.name);
         float[][] frames = a >= 0 ? this.animation.frames[a] : this.mesh.frames[i];
         // Animated parts clamp frame into 0 to length-1. A part the animation lacks uses the
         // mesh's frame 0, and a part with no frames gets identity through tmp.
         float[] local = frames.length == 0 ? null : frames[a >= 0 ? Math.max(0, Math.min(this.frame, frames.length - 1)) : 0];
         if (local == null) {
            Matrix.setIdentityM(tmp, 0);
            local = tmp;
         }
         // The parent's matrix for this frame must already be computed. That holds when parents
         // precede children in the mesh order.
         if (part.parent >= 0) {
            Matrix.multiplyMM(part.matrix, 0, this.parts[part.parent].matrix, 0, local, 0);
         } else {
            // Copied rather than referenced, so the blend below edits the part's own matrix and
            // never the animation's frame data or tmp.
            System.arraycopy(local, 0, part.matrix, 0, 16);
         }
         if (this.blendLeft > 0 && this.blendFrom != null) {
            // k = blendLeft / (blendFrames + 1). With blendFrames 4, setAnimation's pose gets k =
            // 0.8 of the old pose, and the next advances give 0.6, 0.4, 0.2, then no blend.
            float k = (float) this.blendLeft / (this.blendFrames + 1);
            for (int j = 0; j < 16; j++) {
               part.matrix[j] += (this.blendFrom[i][j] - part.matrix[j]) * k;
            }
         }
      }
   }

   public void setPosition(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   /**
    * Yaw about the y axis, applied right after the translation.
    */
   public void setRotation(float degrees) {
      this.yaw = degrees;
   }

   /**
    * Roll about the z axis, applied after yaw.
    */
   public void setRoll(float degrees) {
      this.roll = degrees;
   }

   public void setRotationA(float degrees) {
      this.angles[0] = degrees;
   }

   public void setRotationB(float degrees) {
      this.angles[1] = degrees;
   }

   public void setRotationC(float degrees) {
      this.angles[2] = degrees;
   }

   public void setRotationD(float degrees) {
      this.angles[3] = degrees;
   }

   public void setRotationE(float degrees) {
      this.angles[4] = degrees;
   }

   /**
    * Clears yaw, roll and A to E but leaves position and scale.
    */
   public void clearRotation() {
      this.yaw = 0.0F;
      this.roll = 0.0F;
      java.util.Arrays.fill(this.angles, 0.0F);
   }

   public void setScale(float s) {
      this.setScale(s, s, s);
   }

   public void setScale(float sx, float sy, float sz) {
      this.scale.x = sx;
      this.scale.y = sy;
      this.scale.z = sz;
   }

   public void setScaleXYZ(float sx, float sy, float sz) {
      this.setScale(sx, sy, sz);
   }

   /** Diffuse and second map of the named mesh part; the option arguments are unused (null). */
   public void setTexture(String meshName, GameImage diffuse, Object options, GameImage second, Object options2) {
      // Looks up the part without re-posing; an unknown name changes nothing.
      ModelPart part = this.getPart(meshName, false);
      if (part != null) {
         part.texture = diffuse;
         part.texture2 = second;
      }
   }

   public void setMeshTexture(String meshName, GameImage diffuse, Object options) {
      this.setTexture(meshName, diffuse, options, null, null);
   }

   public void bindMeshTexture(String meshName, boolean refresh, GameImage diffuse, Object options) {
      // refresh poses every part before the lookup. Only the diffuse texture is set; texture2
      // keeps its value.
      ModelPart part = this.getPart(meshName, refresh);
      if (part != null) {
         part.setTexture(diffuse, options);
      }
   }

   public GameImage getTexture() {
      return this.texture;
   }

   /** The named part or null; refresh first poses every part for the current frame. */
   public ModelPart getPart(String name, boolean refresh) {
      // Re-posing only recomputes matrices; the frame does not move.
      if (refresh) {
         this.pose();
      }
      // If names repeat, the first part with that name is returned.
      for (ModelPart part : this.parts) {
         if (part.name.equals(name)) {
            return part;
         }
      }
      return null;
   }

   public ModelPart getMesh(String name, boolean refresh) {
      return this.getPart(name, refresh);
   }

   /** Model transform, including the parent's bone when attached. */
   private float[] world() {
      if (this.parent != null) {
         // The parent's world is rebuilt on every call, once per level of attachment. A bone name
         // the parent lacks falls back to identity, the parent's origin.
         ModelPart bone = this.parent.getPart(this.parentBone, false);
         Matrix.multiplyMM(this.world, 0, this.parent.world(), 0, bone != null ? bone.matrix : identity(), 0);
      } else {
         Matrix.setIdentityM(this.world, 0);
      }
      // Each call post-multiplies, so a vertex is scaled first, then turned by E, D, C, B, A, roll
      // and yaw, then translated.
      Matrix.translateM(this.world, 0, this.x, this.y, this.z);
      Matrix.rotateM(this.world, 0, this.yaw, 0.0F, 1.0F, 0.0F);
      Matrix.rotateM(this.world, 0, this.roll, 0.0F, 0.0F, 1.0F);
      for (int i = 0; i < 5; i++) {
         // A zero angle is skipped; rotating by 0 would leave the matrix the same.
         if (this.angles[i] != 0.0F) {
            // Axes: indices 0 and 2 turn about x, 1 and 3 about y, 4 about z.
            Matrix.rotateM(this.world, 0, this.angles[i], i == 0 || i == 2 ? 1.0F : 0.0F, i == 1 || i == 3 ? 1.0F : 0.0F, i == 4 ? 1.0F : 0.0F);
         }
      }
      Matrix.scaleM(this.world, 0, this.scale.x, this.scale.y, this.scale.z);
      return this.world;
   }

   private static float[] identity() {
      // A new array each call, so the bone fallback shares no state.
      float[] m = new float[16];
      Matrix.setIdentityM(m, 0);
      return m;
   }

   /** Origin of the named part in game coordinates (y down, as setQuad takes); false if there is no such part. */
   public boolean getBonePosition(String name, float[] out) {
      ModelPart part = this.getPart(name, false);
      if (part == null) {
         return false;
      }
      // Uses part matrices from the last pose; it does not re-pose.
      Matrix.multiplyMM(tmp2, 0, this.world(), 0, part.matrix, 0);
      out[0] = tmp2[12];
      // Negated to give y down, as setQuad and Gl2dDraw offsets take; the model itself is y up.
      out[1] = -tmp2[13];
      out[2] = tmp2[14];
      return true;
   }

   public boolean getBonePosition(String name, Vec3 out) {
      float[] p = new float[3];
      if (!this.getBonePosition(name, p)) {
         return false;
      }
      out.x = p[0];
      out.y = p[1];
      out.z = p[2];
      return true;
   }

   /** Follows the parent's bone from now on; (null, null) detaches. */
   public void attachTo(Quad parent, String bone) {
      // Stores references only. world() reads the parent's pose on each call, so the child follows
      // it without further calls.
      this.parent = parent;
      this.parentBone = bone;
   }

   /** The part whose triangle the ray meets nearest its start, the hit point in out; null if none. */
   public ModelPart pick(LineSegment ray, float[] out) {
      ModelPart best = null;
      float bestDistance = Float.MAX_VALUE;
      float[] hit = new float[3];
      float[] p = new float[4];
      float[] q = new float[4];
      Triangle triangle = new Triangle();
      float[][] corners = {triangle.v0, triangle.v1, triangle.v2};
      // The instance transform is built once and reused for every part.
      float[] world = this.world();
      for (ModelPart part : this.parts) {
         if (part.vertices == null) {
            continue;
         }
         Matrix.multiplyMM(tmp2, 0, world, 0, part.matrix, 0);
         // Each triangle is 15 floats, three vertices of x, y, z, u, v. Trailing floats short of a
         // full triangle are skipped.
         for (int t = 0; t + 15 <= part.vertices.length; t += 15) {
            for (int c = 0; c < 3; c++) {
               p[0] = part.vertices[t + c * 5];
               p[1] = part.vertices[t + c * 5 + 1];
               p[2] = part.vertices[t + c * 5 + 2];
               // w = 1 so the matrix's translation applies to the corner.
               p[3] = 1.0F;
               Matrix.multiplyMV(q, 0, tmp2, 0, p, 0);
               System.arraycopy(q, 0, corners[c], 0, 3);
            }
            // Only a result of 1 counts as a hit.
            if (LineSegment.intersectTriangle(ray, triangle, hit) == 1) {
               float dx = hit[0] - ray.start[0], dy = hit[1] - ray.start[1], dz = hit[2] - ray.start[2];
               // Squared distance is enough to compare, so no square root is taken.
               float distance = dx * dx + dy * dy + dz * dz;
               if (distance < bestDistance) {
                  bestDistance = distance;
                  best = part;
                  // out is written only when a hit is nearer, so it ends with the nearest hit.
                  // With no hit it is left as it was.
                  if (out != null) {
                     System.arraycopy(hit, 0, out, 0, 3);
                  }
               }
            }
         }
      }
      return best;
   }

   /**
    * Draws every textured mesh part except collision parts with g's current shader (textured
    * program if none), its tint and alpha. Programs get aPosition, aTexCoord, uMVPMatrix,
    * uModelMatrix, uTexture (unit 0), uTexture2 (unit 1), aColor and uColor premultiplied.
    */
   public void draw(Gl2dDraw g) {
      float[] world = this.world();
      // For example, fillAlpha 255 with layerAlpha 1 gives alpha 1. The tint is then multiplied by
      // alpha to premultiply it.
      float alpha = g.fillAlpha * g.layerAlpha / 255.0F;
      color[0] = g.tintR * alpha;
      color[1] = g.tintG * alpha;
      color[2] = g.tintB * alpha;
      color[3] = alpha;
      for (ModelPart part : this.parts) {
         GameImage tex = part.texture != null ? part.texture : this.texture;
         // Skips parts with no triangles, parts with no texture from either the part or the Quad,
         // and parts named from "collision".
         if (part.buffer == null || tex == null || part.name.startsWith("collision")) {
            continue;
         }
         // tmp2 is the part's model matrix, world × part.
         Matrix.multiplyMM(tmp2, 0, world, 0, part.matrix, 0);
         if (g.renderMode == 2) {
            // Uploads on first use; later calls return at once because textureId is set.
            tex.loadTexture(null);
            int program = g.shaderProgram != 0 ? g.shaderProgram : ShaderPrograms.texturedProgram;
            GLES20.glUseProgram(program);
            if (g.shaderSource != null) {
               g.shaderSource.setShaderParams(program);
            }
            // MVP = g.mvpMatrix × model matrix.
            Matrix.multiplyMM(tmp, 0, g.mvpMatrix, 0, tmp2, 0);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, tmp, 0);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uModelMatrix"), 1, false, tmp2, 0);
            GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "uColor"), 1, color, 0);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uSolid"), 0.0F);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex.textureId);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
            if (part.texture2 != null) {
               part.texture2.loadTexture(null);
               GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
               GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, part.texture2.textureId);
               GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture2"), 1);
               // Unit 0 is made active again so later binds go to the main texture unit.
               GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
            int aColor = GLES20.glGetAttribLocation(program, "aColor");
            // A program may lack aColor (location -1), so it is checked before use.
            if (aColor >= 0) {
               GLES20.glDisableVertexAttribArray(aColor);
               GLES20.glVertexAttrib4fv(aColor, color, 0);
            }
            int aPosition = GLES20.glGetAttribLocation(program, "aPosition");
            int aTexCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
            part.buffer.position(0);
            // The stride is 20 bytes, five floats. Texture coordinates start at float 3, set
            // through the buffer position because the pointer starts there.
            GLES20.glVertexAttribPointer(aPosition, 3, GLES20.GL_FLOAT, false, 20, part.buffer);
            GLES20.glEnableVertexAttribArray(aPosition);
            if (aTexCoord >= 0) {
               part.buffer.position(3);
               GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 20, part.buffer);
               GLES20.glEnableVertexAttribArray(aTexCoord);
            }
            // Vertex count is floats / 5.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, part.vertices.length / 5);
         } else {
            GL10 gl = g.gl;
            tex.loadTexture(gl);
            if (!g.textureBound) {
               g.textureBound = true;
               gl.glEnable(GL10.GL_TEXTURE_2D);
            }
            gl.glBindTexture(GL10.GL_TEXTURE_2D, tex.textureId);
            gl.glColor4f(color[0], color[1], color[2], color[3]);
            // Push and pop keep the part's model matrix from leaking into the caller's GL10 matrix
            // stack.
            gl.glPushMatrix();
            gl.glMultMatrixf(tmp2, 0);
            part.buffer.position(0);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 20, part.buffer);
            part.buffer.position(3);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 20, part.buffer);
            gl.glDrawArrays(GL10.GL_TRIANGLES, 0, part.vertices.length / 5);
            gl.glPopMatrix();
         }
      }
   }

   public void release() {
      // Detaches and returns to the mesh's own frames. It does not restart, so frame and loop
      // settings stay as they were.
      this.parent = null;
      this.animation = this.mesh;
   }

   public void dispose() {
      this.release();
   }
}
