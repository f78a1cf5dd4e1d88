package com.game.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture with its own four-vertex quad: top-left, top-right, bottom-left, bottom-right. Quad y
 * is stored negated (GL y up), so setQuad takes screen coordinates with y down. Texture
 * coordinates are four floats per vertex (u, v, 0, 1). textureId -1 means not on the GPU. Images
 * from an asset path or Uri are decoded on first upload; an asset that is missing becomes a solid
 * placeholder whose colour comes from its name.
 */
public class GameImage {
   private static Context context;
   private static final float[] matrix = new float[16];
   private static final float[] matrix2 = new float[16];
   private static final float[] color = new float[4];

   public int textureId = -1;
   public float width;
   public float height;
   public float fullWidth;
   public float fullHeight;
   public float pivotX;
   public float pivotY;
   public float z;
   private Bitmap bitmap;
   private boolean ownsBitmap;
   private String assetPath;
   private Uri uri;
   private boolean renderTarget;
   private final float[] vertices = new float[12];
   private final float[] texCoords = new float[16];
   private FloatBuffer vertexBuffer;
   private FloatBuffer texBuffer;
   private Glyph glyph;
   private float offsetX;
   private float offsetY;
   private float offsetZ;

   /** Asset and Uri images decode through this context; the program start sets it. */
   public static void setContext(Context appContext) {
      context = appContext.getApplicationContext();
   }

   static Context context() {
      return context;
   }

   public GameImage() {
   }

   public GameImage(Bitmap bitmap) {
      this(bitmap, true);
   }

   /** owned false leaves the bitmap to its owner (shared text bitmaps): release never recycles it. */
   public GameImage(Bitmap bitmap, boolean owned) {
      this.bitmap = bitmap;
      this.ownsBitmap = owned;
      this.setSize(bitmap.getWidth(), bitmap.getHeight());
   }

   public GameImage(String assetPath) {
      this.assetPath = assetPath;
      this.readSize();
   }

   public GameImage(Uri uri) {
      this.uri = uri;
      this.readSize();
   }

   private void setSize(float w, float h) {
      this.width = this.fullWidth = w;
      this.height = this.fullHeight = h;
      this.pivotX = w / 2.0F;
      this.pivotY = h / 2.0F;
      this.reset();
   }

   private InputStream open() throws Exception {
      return this.assetPath != null ? context.getAssets().open(this.assetPath) : context.getContentResolver().openInputStream(this.uri);
   }

   /** Reads only the header, so sizes are known before the first upload. */
   private void readSize() {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      try (InputStream in = this.open()) {
         BitmapFactory.decodeStream(in, null, options);
      } catch (Exception e) {
         options.outWidth = -1;
      }
      if (options.outWidth > 0) {
         this.setSize(options.outWidth, options.outHeight);
      } else {
         this.setSize(64.0F, 64.0F);
      }
   }

   private Bitmap bitmap() {
      if (this.bitmap == null && (this.assetPath != null || this.uri != null)) {
         try (InputStream in = this.open()) {
            this.bitmap = BitmapFactory.decodeStream(in);
         } catch (Exception e) {
            this.bitmap = null;
         }
         if (this.bitmap == null) {
            Log.w("GameImage", "missing image, placeholder used: " + (this.assetPath != null ? this.assetPath : this.uri));
            this.bitmap = placeholder(String.valueOf(this.assetPath != null ? this.assetPath : this.uri), (int) this.width, (int) this.height);
         }
         this.ownsBitmap = true;
      }
      return this.bitmap;
   }

   /** A disc in a colour taken from the name, so different missing images tell apart. */
   static Bitmap placeholder(String name, int w, int h) {
      Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setColor(Color.HSVToColor(new float[] {(name.hashCode() & 0x7fffffff) % 360, 0.8F, 0.9F}));
      new Canvas(b).drawOval(0.0F, 0.0F, w, h, paint);
      return b;
   }

   public void uploadTexture() {
      this.loadTexture(null);
   }

   public void loadTexture() {
      this.loadTexture(null);
   }

   public void load() {
      this.loadTexture(null);
   }

   public void prepare() {
      this.loadTexture(null);
   }

   public void ensureLoaded() {
      this.loadTexture(null);
   }

   /**
    * Puts the image on the GPU once; a null gl uses GLES20. Render targets get an empty texture of
    * their size.
    */
   public void loadTexture(GL10 gl) {
      if (this.textureId != -1) {
         return;
      }
      int[] ids = new int[1];
      if (gl != null) {
         gl.glGenTextures(1, ids, 0);
         gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
         gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
         gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
         gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
         gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
      } else {
         GLES20.glGenTextures(1, ids, 0);
         GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
         GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
         GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
         GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
         GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      }
      this.textureId = ids[0];
      if (this.renderTarget || this.bitmap() == null) {
         GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, (int) this.width, (int) this.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
      } else {
         GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.bitmap, 0);
      }
   }

   /** Sends the bitmap's current pixels again, for bitmaps changed after upload. */
   public void updateTexture() {
      this.releaseTexture();
      this.loadTexture(null);
   }

   public void releaseTexture() {
      if (this.textureId != -1) {
         GLES20.glDeleteTextures(1, new int[] {this.textureId}, 0);
         this.textureId = -1;
      }
   }

   public void unloadTexture() {
      this.releaseTexture();
   }

   /** Frees the texture and an owned bitmap; asset images decode again on the next upload. */
   public void release() {
      this.releaseTexture();
      if (this.ownsBitmap && this.bitmap != null) {
         this.bitmap.recycle();
      }
      if (this.ownsBitmap || this.assetPath != null || this.uri != null) {
         this.bitmap = null;
      }
   }

   public void destroy() {
      this.release();
      this.bitmap = null;
      this.glyph = null;
   }

   public static void releaseAll(GameImage[] images) {
      if (images != null) {
         for (GameImage image : images) {
            if (image != null) {
               image.release();
            }
         }
      }
   }

   /** An empty w × h texture, filled by rendering into it. */
   public void create(int w, int h) {
      this.bitmap = null;
      this.renderTarget = true;
      this.setSize(w, h);
      this.loadTexture(null);
   }

   public void setRenderTarget(boolean target) {
      this.renderTarget = target;
   }

   /** Depth Gl2dDraw draws this image at. */
   public void setZ(float z) {
      this.z = z;
   }

   /** Source rectangle in image pixels; the quad takes its size. */
   public void setRegion(float x, float y, float w, float h) {
      this.setQuad(0.0F, 0.0F, 0.0F, w, 0.0F, 0.0F, 0.0F, h, 0.0F, w, h, 0.0F);
      this.setTexRect(x / this.width, y / this.height, (x + w) / this.width, (y + h) / this.height);
   }

   public void resetRegion() {
      this.setRegion(0.0F, 0.0F, this.width, this.height);
   }

   /** The whole image on a quad of its own size. */
   public void reset() {
      this.resetRegion();
   }

   public void recycle() {
      this.reset();
   }

   private void setTexRect(float u0, float v0, float u1, float v1) {
      float[] t = this.texCoords;
      t[0] = u0; t[1] = v0; t[4] = u1; t[5] = v0; t[8] = u0; t[9] = v1; t[12] = u1; t[13] = v1;
      t[3] = t[7] = t[11] = t[15] = 1.0F;
      t[2] = t[6] = t[10] = t[14] = 0.0F;
   }

   /** Corners top-left, top-right, bottom-left, bottom-right, with screen y (down). */
   public void setQuad(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4) {
      float[] v = this.vertices;
      v[0] = x1; v[1] = -y1; v[2] = z1; v[3] = x2; v[4] = -y2; v[5] = z2;
      v[6] = x3; v[7] = -y3; v[8] = z3; v[9] = x4; v[10] = -y4; v[11] = z4;
   }

   public float[] getVertices() {
      return this.vertices;
   }

   public float[] getTexCoords() {
      return this.texCoords;
   }

   /** Turns the quad about its centre, in degrees; positive z turns clockwise on screen. */
   public void rotate(float rx, float ry, float rz) {
      float[] v = this.vertices;
      float cx = (v[0] + v[3] + v[6] + v[9]) / 4.0F;
      float cy = (v[1] + v[4] + v[7] + v[10]) / 4.0F;
      float cz = (v[2] + v[5] + v[8] + v[11]) / 4.0F;
      Matrix.setIdentityM(matrix, 0);
      Matrix.rotateM(matrix, 0, -rz, 0.0F, 0.0F, 1.0F);
      Matrix.rotateM(matrix, 0, ry, 0.0F, 1.0F, 0.0F);
      Matrix.rotateM(matrix, 0, rx, 1.0F, 0.0F, 0.0F);
      float[] p = new float[] {0.0F, 0.0F, 0.0F, 1.0F};
      float[] out = new float[4];
      for (int i = 0; i < 12; i += 3) {
         p[0] = v[i] - cx;
         p[1] = v[i + 1] - cy;
         p[2] = v[i + 2] - cz;
         Matrix.multiplyMV(out, 0, matrix, 0, p, 0);
         v[i] = out[0] + cx;
         v[i + 1] = out[1] + cy;
         v[i + 2] = out[2] + cz;
      }
   }

   /** Moves this image's next draws by x, y (screen, y down) and z, besides Gl2dDraw's offset. */
   public void setOffset(float x, float y, float z) {
      this.offsetX = x;
      this.offsetY = y;
      this.offsetZ = z;
   }

   public void clearOffset() {
      this.setOffset(0.0F, 0.0F, 0.0F);
   }

   public void setGlyph(Glyph glyph) {
      this.glyph = glyph;
   }

   public void clearGlyph() {
      this.glyph = null;
   }

   private void fillBuffers(float scrollU, float scrollV) {
      if (this.vertexBuffer == null) {
         this.vertexBuffer = ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer();
         this.texBuffer = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer();
      }
      this.vertexBuffer.clear();
      this.vertexBuffer.put(this.vertices).position(0);
      this.texBuffer.clear();
      for (int i = 0; i < 16; i += 4) {
         this.texBuffer.put(this.texCoords[i] - scrollU).put(this.texCoords[i + 1] - scrollV).put(0.0F).put(1.0F);
      }
      this.texBuffer.position(0);
   }

   /**
    * Draws the quad with g's shader (textured program if none), g.modelMatrix under g.mvpMatrix and
    * the premultiplied g.colorMultiplier.
    * g.offsetX/Y/Z and setOffset move it, g.scrollOffsetX/Y shift the texture by pixels, and g.skew above 0 blurs
    * it by four copies that far apart. In GL10 mode the caller has set color and matrices.
    */
   public void draw(Gl2dDraw g) {
      if (this.textureId == -1) {
         this.loadTexture(g.renderMode == 2 ? null : g.gl);
      }
      this.fillBuffers(g.scrollOffsetX / this.width, g.scrollOffsetY / this.height);
      if (g.renderMode != 2) {
         this.drawGl10(g, 0.0F, 0.0F);
         return;
      }
      int program = g.shaderProgram != 0 ? g.shaderProgram : ShaderPrograms.texturedProgram;
      GLES20.glUseProgram(program);
      if (g.shaderSource != null) {
         g.shaderSource.setShaderParams(program);
      }
      int aPosition = GLES20.glGetAttribLocation(program, "aPosition");
      int aTexCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
      int aColor = GLES20.glGetAttribLocation(program, "aColor");
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
      GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
      GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uSolid"), 0.0F);
      GLES20.glVertexAttribPointer(aPosition, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
      GLES20.glEnableVertexAttribArray(aPosition);
      GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 16, this.texBuffer);
      GLES20.glEnableVertexAttribArray(aTexCoord);
      GLES20.glDisableVertexAttribArray(aColor);
      int uMVP = GLES20.glGetUniformLocation(program, "uMVPMatrix");
      if (g.skew > 0.0F) {
         for (int i = 0; i < 4; i++) {
            color[i] = g.colorMultiplier[i] / 4.0F;
         }
         GLES20.glVertexAttrib4fv(aColor, color, 0);
         for (int i = 0; i < 4; i++) {
            this.drawPass(g, uMVP, i == 0 ? g.skew : i == 1 ? -g.skew : 0.0F, i == 2 ? g.skew : i == 3 ? -g.skew : 0.0F);
         }
      } else {
         GLES20.glVertexAttrib4fv(aColor, g.colorMultiplier, 0);
         this.drawPass(g, uMVP, 0.0F, 0.0F);
      }
   }

   private void drawPass(Gl2dDraw g, int uMVP, float dx, float dy) {
      Matrix.setIdentityM(matrix, 0);
      matrix[12] = g.offsetX + this.offsetX + dx;
      matrix[13] = -(g.offsetY + this.offsetY + dy);
      matrix[14] = g.offsetZ + this.offsetZ;
      Matrix.multiplyMM(matrix2, 0, matrix, 0, g.modelMatrix, 0);
      Matrix.multiplyMM(matrix, 0, g.mvpMatrix, 0, matrix2, 0);
      GLES20.glUniformMatrix4fv(uMVP, 1, false, matrix, 0);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
   }

   private void drawGl10(Gl2dDraw g, float dx, float dy) {
      GL10 gl = g.gl;
      if (!g.textureBound) {
         g.textureBound = true;
         gl.glEnable(GL10.GL_TEXTURE_2D);
      }
      gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
      gl.glPushMatrix();
      gl.glTranslatef(g.offsetX + this.offsetX + dx, -(g.offsetY + this.offsetY + dy), g.offsetZ + this.offsetZ);
      gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
      gl.glTexCoordPointer(4, GL10.GL_FLOAT, 0, this.texBuffer);
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
      gl.glPopMatrix();
   }

   /** GL10 outline pass: four copies one pixel out, in the color the caller set. */
   public void drawOutline(Gl2dDraw g) {
      this.drawGl10(g, 1.0F, 0.0F);
      this.drawGl10(g, -1.0F, 0.0F);
      this.drawGl10(g, 0.0F, 1.0F);
      this.drawGl10(g, 0.0F, -1.0F);
   }

   /** GL10 fade pass: the quad once more in the color the caller set. */
   public void drawFade(Gl2dDraw g) {
      this.drawGl10(g, 0.0F, 0.0F);
   }
}
