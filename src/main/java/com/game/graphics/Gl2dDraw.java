/*
 * Holds one shared drawing state (fill, tint, outline, shadow, blend, rotation, flip, pivot,
 * camera and clip) and turns each draw call into OpenGL work, through the GLES20 path when
 * renderMode is 2 or the fixed-function GL10 path otherwise. Callers change state with the
 * setters, then call drawImage*, drawText, layoutText, fillRect or drawLine; these derive alpha,
 * blend factors and a transform from the shared fields and pass geometry to GameImage or to the
 * three batch objects. Setup runs in order: construct, onSurfaceCreated, then onSurfaceChanged,
 * which sizes the camera, viewport and pixel buffers. saveState and restoreState copy the live
 * fields to their saved twins and back. A 1024x1024 framebuffer with two swapping textures carries
 * the render-to-texture effects between beginRenderToTexture and endRenderToTexture.
 */
package com.game.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.opengl.Matrix;
import android.util.Log;

import com.game.engine.SpriteSheet;
import com.engine.util.MathUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Each savedX field is written only by saveState and read only by restoreState; the field without
 * the prefix is the live value the draw methods read.
 */
public class Gl2dDraw {
   public boolean savedUserFlag2;
   /**
    * Nonzero mirrors following image draws horizontally about the image pivot, but only while
    * flipEnabled is true; enableFlipX stores 1 and disableFlipX stores 0.
    */
   public int flipX;
   public int savedFlipX;
   public int flipY;
   public int savedFlipY;
   /**
    * Picks the blend factors when blendEnabled is set: 1, 2, 3, 4 and 8 each map to their own
    * factor pair, and any other value keeps the default GL_ONE, GL_ONE_MINUS_SRC_ALPHA pair used
    * for premultiplied color.
    */
   public int blendMode;
   public int savedBlendMode;
   /**
    * Share 0..255 of an image draw that the GL10 path moves from the normal pass into img.drawFade
    * while fadeEnabled is set; for example 64 leaves (255 - 64) / 255, about 0.75, of the alpha
    * for the normal pass and about 0.25 for the fade pass.
    */
   public int fadeAlpha;
   public int savedFadeAlpha;
   /**
    * Degrees in [0, 360) as stored by the setRotation setters; drawImageCore rotates about an axis
    * only when its angle is above 0, and puts all three angles back on exit so billboard changes
    * made during a draw do not carry over.
    */
   public float rotationZ;
   public float savedRotationZ;
   public float rotationX;
   public float savedRotationX;
   public float rotationY;
   public float savedRotationY;
   /**
    * Position 1..3 of each axis in the rotation sequence of drawImageCore; the constructor's
    * setAxisOrder(1, 2, 3) puts Z first, then X, then Y.
    */
   public int zAxisOrder;
   public int savedZAxisOrder;
   public int xAxisOrder;
   public int savedXAxisOrder;
   public int yAxisOrder;
   public int savedYAxisOrder;
   /**
    * shadowX, shadowY, shadowRadius and shadowAlpha are copied in that order into the four
    * shadowColor slots on the GLES20 path while shadowFlag is set, and zeros are sent otherwise.
    */
   public float shadowX;
   public float savedShadowX;
   public float shadowY;
   public float savedShadowY;
   /**
    * Fixed-function context used by every GL10 call; destroy sets it to null, and the GL10 draw
    * paths check it before drawing.
    */
   public GL10 gl;
   /**
    * Packed 0xRRGGBB fill color; setFillColor keeps fillR, fillG and fillB in step with it. It
    * starts at 0 while the fill fractions start at white.
    */
   public int fillColor;
   public int savedFillColor;
   public float savedFillR;
   public float savedFillG;
   public float savedFillB;
   public float savedFillAlpha;
   /**
    * Camera rect in real surface pixels with y measured from the top; setClip and resetViewport
    * map it, together with the clip, to the GL viewport.
    */
   public float cameraX;
   public float savedCameraX;
   public float cameraY;
   public float savedCameraY;
   public float cameraWidth;
   public float savedCameraWidth;
   public float cameraHeight;
   public float savedCameraHeight;
   /**
    * Clip rect in virtual units (out of width by height); setClip maps it into the camera rect,
    * and the draw methods skip their GL work while clipWidth or clipHeight is 0.
    */
   public float clipX;
   public float savedClipX;
   public float clipY;
   public float savedClipY;
   public float clipWidth;
   public float savedClipWidth;
   public float clipHeight;
   public float savedClipHeight;
   public float shadowRadius;
   public float savedShadowRadius;
   public float shadowAlpha;
   public float savedShadowAlpha;
   /**
    * Outline strength 0..255 from setOutline; outlineAlphaF holds the same value as a 0..1
    * fraction and outlineR, outlineG and outlineB hold the unpacked outlineColor.
    */
   public int outlineAlpha;
   public int savedOutlineAlpha;
   public int outlineColor;
   public int savedOutlineColor;
   public float outlineR;
   public float savedOutlineR;
   public float outlineG;
   public float savedOutlineG;
   public float outlineB;
   public float savedOutlineB;
   public float outlineAlphaF;
   public float savedOutlineAlphaF;
   public int savedTintColor;
   public float savedTintR;
   public float savedTintG;
   public float savedTintB;
   public float savedTintFactor;
   public float scrollW;
   public float savedScrollW;
   /**
    * scrollFbo sets scrollOffsetX and scrollOffsetY for one redraw of the back texture and clears
    * them afterwards.
    */
   public float scrollOffsetX;
   public float savedScrollOffsetX;
   public float scrollOffsetY;
   public float savedScrollOffsetY;
   /**
    * Clear color used by clear, beginRenderToTexture and endRenderToTexture; the alpha channel is
    * always cleared to 0.
    */
   public float clearR;
   public float savedClearR;
   public float clearG;
   public float savedClearG;
   public float clearB;
   public float savedClearB;
   /**
    * resume sets this to false on the GL10 path, right after disabling GL_TEXTURE_2D.
    */
   public boolean textureBound;
   /**
    * Last blend factors sent to GL; each draw compares its wanted pair against these and calls
    * glBlendFunc only on a change, so any other code that changes the GL blend function must
    * update these fields too or later draws will skip a needed call.
    */
   public int blendSrc;
   public int blendDst;
   /**
    * 1 after setOrthoProjection and 2 after setPerspective; while it is 1, draws use the ortho y
    * conversion and cull, and setClip and resetViewport rebuild the ortho projection.
    */
   public int projectionMode;
   /**
    * While true, each image draw is rotated by pivotRotation and scaled by pivotScaleX and
    * pivotScaleY around (pivotX, pivotY) in virtual coordinates, and drawImageCore skips its
    * off-clip cull because the transform can move the image.
    */
   public boolean hasPivot;
   public boolean savedHasPivot;
   public float pivotX;
   public float savedPivotX;
   public float pivotY;
   public float savedPivotY;
   public float pivotRotation;
   public float savedPivotRotation;
   public float pivotScaleX;
   public float savedPivotScaleX;
   public float pivotScaleY;
   public float savedPivotScaleY;
   /**
    * blurFbo sets this to its strength for the duration of its passes and clears it afterwards.
    */
   public float skew;
   public float savedSkew;
   /**
    * offsetFbo sets offsetX, offsetY and offsetZ for one redraw and clears them afterwards.
    */
   public float offsetX;
   public float savedOffsetX;
   public float offsetY;
   public float savedOffsetY;
   public float offsetZ;
   public float savedOffsetZ;
   public float scrollX;
   public float savedScrollX;
   public float scrollY;
   public float savedScrollY;
   public float scrollZ;
   public float savedScrollZ;
   /**
    * 1 between pause and resume; while it is 1, drawImageCore, fillPolygon, fillShape and
    * drawLineBatch skip their GL work.
    */
   private int pauseFlag;
   /**
    * pixelBytes, pixelInts and pixelBuffer are sized in onSurfaceChanged for at least 1024 * 1024
    * pixels, with four bytes per pixel in the byte forms.
    */
   private byte[] pixelBytes;
   private int[] pixelInts;
   private ByteBuffer pixelBuffer;
   private Bitmap cachedBitmap;
   private String fontPath;
   /**
    * Last size passed to setTextSize; setting it to 0 forces the next setTextSize call to reach
    * the Paint.
    */
   private int textSize;
   /**
    * Value textSize had before the most recent setTextSize call, recorded even when the size did
    * not change.
    */
   private int lastTextSize;
   /**
    * Extra pixels added to every line advance in layoutText.
    */
   private int textSpacing;
   private GameImage cachedTexture;
   /**
    * True between beginRenderToTexture and endRenderToTexture; it switches setClip and
    * resetViewport to the 1024x1024 target and gates every FBO effect method.
    */
   private boolean fboActive;
   /**
    * screenX and screenY are the angles from MathUtil.angleBetween in setLookAt; drawImageCore
    * reads them for billboard rotation.
    */
   public float screenY;
   public float screenX;
   /**
    * Real surface size in pixels from onSurfaceChanged, as opposed to the virtual width and height
    * that draw coordinates use.
    */
   public int surfaceWidth;
   public int surfaceHeight;
   /**
    * Set by destroy; nothing in this class sets it back to false.
    */
   public boolean destroyed;
   public int savedOpacity;
   public int savedLayerAlpha;
   public boolean savedFlipEnabled;
   public boolean savedBlendEnabled;
   public boolean savedFadeEnabled;
   public boolean savedRotationEnabled;
   public boolean savedShadowFlag;
   public boolean savedOutlineFlag;
   public boolean savedTintFlag;
   public boolean savedUserFlag;
   /**
    * Text canvas sizes as {width, height}, largest first; canvasFor and bitmapFor search it from
    * the last entry backwards, so small text uses a small bitmap.
    */
   private int[][] sizeTable = {{2048, 256}, {2048, 128}, {1024, 256}, {1024, 128}, {1024, 64}, {1024, 32}, {512, 256},
         {512, 128}, {512, 64}, {512, 32}, {256, 256}, {256, 128}, {256, 64}, {256, 32}, {128, 256}, {128, 128},
         {128, 64}, {128, 32}};
   private final int zeroConst;
   private final int oneConst;
   private final int fboWidth;
   private final int fboHeight;
   /**
    * 2 selects the GLES20 path and any other value the GL10 path; setRenderMode stores 1 for
    * anything but 2.
    */
   public int renderMode;
   /**
    * Virtual screen size that draw coordinates and the clip are given in; setClip scales it onto
    * the camera rect, so the same coordinates fill any surface.
    */
   public int width;
   public int height;
   /**
    * 0..255; setOpacity also sets fillAlpha to opacity / 255.
    */
   public int opacity;
   /**
    * Multiplier 0..255 on top of fillAlpha; the four core draw methods all use fillAlpha *
    * layerAlpha / 255 as their alpha, for example 0.5 * 128 / 255, about 0.25.
    */
   public int layerAlpha;
   /**
    * Master switches that let the flip, blend mode, fade, rotation, shadow, outline and tint
    * effects apply; all of them start true.
    */
   public boolean flipEnabled;
   public boolean blendEnabled;
   public boolean fadeEnabled;
   public boolean rotationEnabled;
   public boolean shadowFlag;
   public boolean outlineFlag;
   public boolean tintFlag;
   public boolean userFlag;
   public boolean userFlag2;
   public float fillR;
   public float fillG;
   public float fillB;
   public float fillAlpha;
   /**
    * Packed 0xRRGGBB tint with tintR, tintG and tintB as fractions; 16777215 is 0xFFFFFF, which
    * the draw methods treat as no tint and skip the tint multiply.
    */
   public int tintColor;
   public float tintR;
   public float tintG;
   public float tintB;
   public float tintFactor;
   /**
    * Scratch space for layoutText: the text copied in with a '\0' after it, per-character widths,
    * and the current line passed to drawText; text plus its terminator must fit in 10240 chars and
    * one line in 256.
    */
   private char[] textChars;
   private float[] charWidths;
   private char[] lineChars;
   /**
    * fillPolygon, fillShape and drawLineBatch each hand one quad or line to these batch objects.
    */
   private PolygonBatch polygonBatch;
   private ShapeBatch shapeBatch;
   private LineBatch lineBatch;
   /**
    * Anti-aliased paint whose typeface and size drive text measuring and rendering.
    */
   private Paint textPaint;
   /**
    * Paint with the CLEAR transfer mode, used to wipe a text canvas to transparent before new text
    * is drawn on it.
    */
   private Paint clearPaint;
   /**
    * One ARGB_4444 bitmap and a matching canvas per sizeTable entry, reused by every uncached
    * drawText.
    */
   private Bitmap[] bitmaps;
   private Canvas[] canvases;
   private Rect textBounds;
   /**
    * Up to 200 rendered strings keyed by text and typeface; when no slot is free, drawText empties
    * the whole cache and starts again.
    */
   private TextCacheEntry[] textCache;
   /**
    * Scratch for updateViewMatrices; after it runs it holds the view matrix with its translation
    * removed.
    */
   public float[] billboardMatrix;
   public float[] tempMatrix;
   /**
    * Last viewport sent to GL as x, y, width and height in GL's bottom-up pixel rows.
    */
   public int[] viewport;
   public float[] projectionMatrix;
   public float[] viewMatrix;
   public float[] viewInverse;
   public float[] viewInverseRotation;
   /**
    * projectionMatrix times viewMatrix for the GLES20 path, rebuilt whenever either of them
    * changes.
    */
   public float[] mvpMatrix;
   /**
    * Premultiplied RGBA for the next GLES20 draw: r, g and b each times alpha, then alpha itself.
    */
   public float[] colorMultiplier;
   /**
    * Four-vertex scratch filled by addVertex: two xyz positions and two uvw sets per vertex, three
    * floats each, plus one alpha per vertex.
    */
   public float[] vertex0;
   public float[] vertex1;
   public float[] texCoord0;
   public float[] texCoord1;
   public float[] vertexAlpha;
   /**
    * Number of vertices held in the scratch arrays, 0..4.
    */
   public int vertexCount;
   public float[] translation;
   public float[] shadowColor;
   public float[] outlineColor4;
   public float[] ambientColor;
   public float[] highlightColor;
   public float[] fadeColor4;
   /**
    * Three xyz corners on the plane y = height, written by setCornerHeight.
    */
   public float[][] cornerPoints3;
   /**
    * GLES20 model transform built by drawImageCore for each image; prepare overwrites it with
    * mvpMatrix.
    */
   public float[] modelMatrix;
   /**
    * Six planes of four floats each, refilled by Projector.extractFrustumPlanes after each
    * projection or view change on the GLES20 path.
    */
   public float[][] frustumPlanes;
   /**
    * -1 together with a null maskTexture means no mask; layoutText clears the mask around icon
    * draws and puts it back afterwards.
    */
   public int maskId;
   public Mask maskTexture;
   /**
    * 0 turns billboarding off; 2 turns sprites about Y towards the camera; any other nonzero value
    * turns them about both Y and X.
    */
   public int rotationMode;
   /**
    * Mirrors the last value passed to setDepthMask.
    */
   public boolean depthWriteEnabled;
   /** Program for Quad draws and drawRipple, 0 for the default; shaderSource sets its own uniforms. */
   public int shaderProgram;
   public ShaderUniformSource shaderSource;
   /**
    * Index 0 holds the framebuffer and index 1 the depth renderbuffer; -1 marks one that has not
    * been generated.
    */
   private int[] fboIds;
   /**
    * Current render target texture; swapFbo exchanges fboFront and fboBack so an effect can draw
    * the previous frame from the back texture into a fresh front texture.
    */
   private GameImage fboFront;
   private GameImage fboBack;

   /**
    * Sets defaults (full opacity, white fill, no tint, every effect switch on), allocates the text
    * canvases, caches and scratch arrays, and sets text size 20; GL objects are made later, once a
    * context exists.
    */
   public Gl2dDraw(int width, int height) {
      this.zeroConst = 0;
      this.oneConst = 1;
      this.fboWidth = 1024;
      this.fboHeight = 1024;
      this.renderMode = 1;
      this.width = width;
      this.height = height;
      this.opacity = 255;
      this.layerAlpha = 255;
      this.flipEnabled = true;
      this.blendEnabled = true;
      this.fadeEnabled = true;
      this.rotationEnabled = true;
      this.shadowFlag = true;
      this.outlineFlag = true;
      this.tintFlag = true;
      this.userFlag = true;
      this.userFlag2 = true;
      this.fillR = 1.0F;
      this.fillG = 1.0F;
      this.fillB = 1.0F;
      this.fillAlpha = 1.0F;
      this.tintColor = 16777215;
      this.tintR = 1.0F;
      this.tintG = 1.0F;
      this.tintB = 1.0F;
      this.tintFactor = 1.0F;
      this.textChars = new char[10240];
      this.charWidths = new float[10240];
      this.lineChars = new char[256];
      this.polygonBatch = new PolygonBatch();
      this.shapeBatch = new ShapeBatch();
      this.lineBatch = new LineBatch();
      this.setAxisOrder(1, 2, 3);
      if (this.textPaint == null) {
         this.textPaint = new Paint();
         this.textPaint.setAntiAlias(true);
      }

      if (this.clearPaint == null) {
         this.clearPaint = new Paint();
         this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
      }

      if (this.bitmaps == null) {
         this.bitmaps = new Bitmap[this.sizeTable.length];
         this.canvases = new Canvas[this.sizeTable.length];
         for (int index = 0; index < this.sizeTable.length; index++) {
            // ARGB_4444 takes two bytes per pixel, so the largest entry, 2048x256, takes 1 MiB.
            this.bitmaps[index] = Bitmap.createBitmap(this.sizeTable[index][0], this.sizeTable[index][1], Bitmap.Config.ARGB_4444);
            if (this.canvases[index] == null) {
               this.canvases[index] = new Canvas(this.bitmaps[index]);
            }
         }
      }

      if (this.textBounds == null) {
         this.textBounds = new Rect();
      }

      if (this.textCache == null) {
         this.textCache = new TextCacheEntry[200];
      }

      // Runs after textPaint exists because setTextSize writes the size into the Paint.
      this.setTextSize(20);
      this.billboardMatrix = new float[16];
      this.tempMatrix = new float[16];
      this.viewport = new int[4];
      this.projectionMatrix = new float[16];
      this.viewMatrix = new float[16];
      this.viewInverse = new float[16];
      this.viewInverseRotation = new float[16];
      this.mvpMatrix = new float[16];
      this.colorMultiplier = new float[4];
      this.vertex0 = new float[12];
      this.vertex1 = new float[12];
      this.texCoord0 = new float[12];
      this.texCoord1 = new float[12];
      this.vertexAlpha = new float[4];
      this.vertexCount = 0;
      this.translation = new float[3];
      this.shadowColor = new float[4];
      this.outlineColor4 = new float[4];
      this.ambientColor = new float[4];
      this.highlightColor = new float[4];
      this.fadeColor4 = new float[4];
      this.cornerPoints3 = new float[3][3];
      this.modelMatrix = new float[16];
      this.frustumPlanes = new float[6][4];
      this.maskId = -1;
      this.maskTexture = null;
      this.rotationMode = 0;
      this.depthWriteEnabled = true;
      this.fboIds = new int[2];
      // -1 marks both FBO objects as not yet generated; beginRenderToTexture, releaseGlResources
      // and destroy test for it.
      for (int index = 0; index < this.fboIds.length; index++) {
         this.fboIds[index] = -1;
      }

      this.fboFront = new GameImage();
      this.fboBack = new GameImage();
      // Ambient, highlight and fade colors are stored premultiplied by their alpha, so the
      // highlight default of gray 0.5 at alpha 0.5 is held as 0.25, 0.25, 0.25, 0.5.
      this.setAmbientColor(0.0F, 0.0F, 0.0F, 1.0F);
      this.setHighlightColor(0.5F, 0.5F, 0.5F, 0.5F);
      this.setFadeColor(0.0F, 0.0F, 0.0F, 0.5F);
      this.setCornerHeight(1.0F);
   }

   /**
    * Runs for a fresh GL context: drops objects tied to the old one, sets an ortho projection, and
    * enables back-face culling, depth testing with GL_LEQUAL and blending with GL_ONE,
    * GL_ONE_MINUS_SRC_ALPHA. setRenderMode has to come first, since this method chooses its branch
    * by renderMode.
    */
   public void onSurfaceCreated(GL10 gl, EGLConfig config, boolean gl2) {
      this.setGl(gl);
      // Handles from a previous context are stale, so batch buffers, FBO textures, text cache
      // textures and FBO ids are released before anything new is created.
      this.releaseGlResources();
      // On the first call the clip size is still 0, so the projection falls back to a 1x1 box
      // until onSurfaceChanged reaches resetViewport and rebuilds it.
      this.setOrthoProjection();
      if (this.renderMode == 2) {
         ShaderPrograms.init(gl2);
         GLES20.glEnable(2884);
         GLES20.glCullFace(1028);
         GLES20.glEnable(2929);
         GLES20.glDepthFunc(515);
         GLES20.glEnable(3042);
         GLES20.glBlendFunc(1, 771);
         // Recording the factors keeps the blendSrc and blendDst cache in step with what was just
         // sent to GL.
         this.blendSrc = 1;
         this.blendDst = 771;
      } else {
         gl.glEnable(2884);
         gl.glCullFace(1028);
         // GL10 path only: smooth shading, and the vertex and texture coordinate arrays enabled
         // once here rather than on every draw.
         gl.glShadeModel(7424);
         gl.glEnable(2929);
         gl.glDepthFunc(515);
         gl.glEnable(3042);
         gl.glBlendFunc(1, 771);
         this.blendSrc = 1;
         this.blendDst = 771;
         gl.glEnableClientState(32884);
         gl.glEnableClientState(32888);
      }
   }

   /**
    * Rescales the camera rect to the new surface size, or makes it the full surface when no camera
    * was set yet, then resets the viewport and makes sure the pixel buffers hold at least max(1024
    * * 1024, width * height) pixels. Example: camera (0, 0, 800, 480) going from 800x480 to
    * 1600x960 becomes (0, 0, 1600, 960).
    */
   public void onSurfaceChanged(GL10 gl, int newWidth, int newHeight) {
      int pixels = 1048576;
      this.setGl(gl);
      if (this.renderMode == 2) {
         ShaderPrograms.onSurfaceChanged();
      }

      // A zero camera size means there was no earlier surface to divide by, so the rescale is only
      // done once one was set.
      if (this.cameraWidth != 0.0F && this.cameraHeight != 0.0F) {
         this.cameraX = this.cameraX * newWidth / this.surfaceWidth;
         this.cameraY = this.cameraY * newHeight / this.surfaceHeight;
         this.cameraWidth = this.cameraWidth * newWidth / this.surfaceWidth;
         this.cameraHeight = this.cameraHeight * newHeight / this.surfaceHeight;
      } else {
         this.cameraX = 0.0F;
         this.cameraY = 0.0F;
         this.cameraWidth = newWidth;
         this.cameraHeight = newHeight;
      }

      this.surfaceWidth = newWidth;
      this.surfaceHeight = newHeight;
      this.resetViewport();
      int area = this.surfaceWidth * this.surfaceHeight;
      if (area >= 1048576) {
         pixels = area;
      }

      // Buffers smaller than needed are dropped and reallocated below; larger ones are kept, so
      // these buffers never shrink.
      if (this.pixelBytes != null && this.pixelBytes.length < pixels * 4) {
         this.pixelBytes = null;
      }

      if (this.pixelInts != null && this.pixelInts.length < pixels) {
         this.pixelInts = null;
      }

      if (this.pixelBuffer != null && this.pixelBuffer.capacity() < pixels * 4) {
         this.pixelBuffer = null;
      }

      if (this.pixelBytes == null) {
         this.pixelBytes = new byte[pixels * 4];
      }

      if (this.pixelInts == null) {
         this.pixelInts = new int[pixels];
      }

      if (this.pixelBuffer == null) {
         // Direct buffer in native byte order, the form GL calls accept for client memory.
         this.pixelBuffer = ByteBuffer.allocateDirect(pixels * 4).order(ByteOrder.nativeOrder());
      }
   }

   /**
    * Clears the color, depth and stencil buffers (mask 17664 is 0x4500) to clearR, clearG and
    * clearB with alpha 0.
    */
   public void clear(GL10 gl) {
      if (this.renderMode == 2) {
         GLES20.glClearColor(this.clearR, this.clearG, this.clearB, 0.0F);
         GLES20.glClear(17664);
      } else {
         this.setGl(gl);
         GLES20.glClearColor(this.clearR, this.clearG, this.clearB, 0.0F);
         gl.glClear(17664);
      }
   }

   /**
    * Makes the GL part of every draw a no-op until resume is called.
    */
   public void pause() {
      this.pauseFlag = 1;
   }

   /**
    * Lifts the pause; on the GL10 path it also disables GL_TEXTURE_2D and marks no texture bound.
    */
   public void resume() {
      this.pauseFlag = 0;
      if (this.renderMode != 2 && this.gl != null) {
         this.textureBound = false;
         this.gl.glDisable(3553);
      }
   }

   /**
    * Call before onSurfaceCreated, which chooses its setup by this mode.
    */
   public void setRenderMode(int mode) {
      if (mode == 2) {
         this.renderMode = mode;
      } else {
         this.renderMode = 1;
      }
   }

   /**
    * Frees the GL objects tied to the current context and sets both FBO ids back to -1 so the next
    * beginRenderToTexture builds new ones; the batch objects and text bitmaps themselves are kept
    * for reuse.
    */
   public void releaseGlResources() {
      if (this.shapeBatch != null) {
         this.shapeBatch.releaseBuffers();
      }

      if (this.fboFront != null) {
         this.fboFront.releaseTexture();
      }

      if (this.fboBack != null) {
         this.fboBack.releaseTexture();
      }

      if (this.textCache != null) {
         for (int i = 0; i < this.textCache.length; i++) {
            if (this.textCache[i] != null) {
               this.textCache[i].release();
               this.textCache[i] = null;
            }
         }
      }

      if (this.fboIds != null) {
         if (this.fboIds[0] != -1) {
            // Framebuffer and renderbuffer live at offsets 0 and 1 of the same array, so each is
            // deleted with its own call and offset.
            GLES20.glDeleteFramebuffers(1, this.fboIds, 0);
            this.fboIds[0] = -1;
         }

         if (this.fboIds[1] != -1) {
            GLES20.glDeleteRenderbuffers(1, this.fboIds, 1);
            this.fboIds[1] = -1;
         }
      }
   }

   /**
    * Final teardown: releases the batches, bitmaps, text cache, FBO objects and textures and nulls
    * the arrays, so any later draw or setter that touches them throws. The GLES20 delete calls act
    * on whatever context is current on the calling thread.
    */
   public void destroy() {
      this.destroyed = true;
      this.gl = null;
      this.textChars = null;
      this.lineChars = null;
      if (this.polygonBatch != null) {
         this.polygonBatch.destroy();
         this.polygonBatch = null;
      }

      if (this.shapeBatch != null) {
         this.shapeBatch.destroy();
         this.shapeBatch = null;
      }

      if (this.lineBatch != null) {
         this.lineBatch.destroy();
         this.lineBatch = null;
      }

      if (this.bitmaps != null) {
         for (int i = 0; i < this.bitmaps.length; i++) {
            // Every bitmaps entry is filled in the constructor, so each one is recycled without a
            // null check.
            this.bitmaps[i].recycle();
            this.bitmaps[i] = null;
         }

         this.bitmaps = null;
      }

      this.canvases = null;
      this.textPaint = null;
      this.clearPaint = null;
      this.textBounds = null;
      this.charWidths = null;
      if (this.textCache != null) {
         for (int i = 0; i < this.textCache.length; i++) {
            if (this.textCache[i] != null) {
               this.textCache[i].release();
               this.textCache[i] = null;
            }
         }

         this.textCache = null;
      }

      if (this.cachedTexture != null) {
         this.cachedTexture.destroy();
         this.cachedTexture = null;
      }

      this.billboardMatrix = null;
      this.tempMatrix = null;
      this.viewport = null;
      this.projectionMatrix = null;
      this.viewMatrix = null;
      this.viewInverse = null;
      this.viewInverseRotation = null;
      this.mvpMatrix = null;
      this.colorMultiplier = null;
      this.vertex0 = null;
      this.vertex1 = null;
      this.texCoord0 = null;
      this.texCoord1 = null;
      this.vertexAlpha = null;
      this.translation = null;
      this.shadowColor = null;
      this.outlineColor4 = null;
      this.ambientColor = null;
      this.highlightColor = null;
      this.fadeColor4 = null;
      this.cornerPoints3 = null;
      this.modelMatrix = null;
      this.frustumPlanes = null;
      if (this.fboIds != null) {
         if (this.fboIds[0] != -1) {
            GLES20.glDeleteFramebuffers(1, this.fboIds, 0);
            this.fboIds[0] = -1;
         }

         if (this.fboIds[1] != -1) {
            GLES20.glDeleteRenderbuffers(1, this.fboIds, 1);
            this.fboIds[1] = -1;
         }

         this.fboIds = null;
      }

      if (this.fboFront != null) {
         this.fboFront.destroy();
         this.fboFront = null;
      }

      if (this.fboBack != null) {
         this.fboBack.destroy();
         this.fboBack = null;
      }

      this.pixelBytes = null;
      this.pixelInts = null;
      this.pixelBuffer = null;
      if (this.cachedBitmap != null) {
         this.cachedBitmap.recycle();
         this.cachedBitmap = null;
      }

      this.fontPath = null;
   }

   public void setGl(GL10 gl) {
      this.gl = gl;
   }

   public GL10 getGl() {
      return this.gl;
   }

   /**
    * Loads a typeface from the app assets and applies it; zeroing textSize first makes
    * setTextSize(20) reach the Paint, so the size is reset to 20. Cached text is keyed by
    * typeface, so text is rendered again in the new face.
    */
   public void setTypefaceFromAsset(String assetPath, Context context) {
      Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
      this.textPaint.setTypeface(typeface);
      this.textSize = 0;
      this.setTextSize(20);
   }

   public void setTypeface(Typeface font) {
      this.textPaint.setTypeface(font);
      this.textSize = 0;
      this.setTextSize(20);
   }

   /**
    * Records the previous size in lastTextSize even when nothing changes, and writes the Paint
    * only on a change.
    */
   public void setTextSize(int size) {
      this.lastTextSize = this.textSize;
      if (this.textSize != size) {
         this.textSize = size;
         this.textPaint.setTextSize(size);
      }
   }

   /**
    * Stores the clip in virtual units and maps it through the camera rect to a GL viewport,
    * flipping y because GL counts rows from the bottom. Example without FBO: width 480, height
    * 800, camera (0, 0, 960, 1600) on a 1600-high surface, clip (0, 100, 480, 200): scaled y is
    * 200 and height 400, so viewport y = 1600 - 600 - 0 = 1000, width 960 and height 400.
    */
   public void setClip(float x, float y, float w, float h) {
      // viewport is null only after destroy, where the call does nothing.
      if (this.viewport != null) {
         this.clipX = x;
         this.clipY = y;
         this.clipWidth = w;
         this.clipHeight = h;
         if (this.fboActive) {
            // the render target is a fixed 1024x1024 texture
            float fboX = this.cameraX * 1024.0F / this.surfaceWidth;
            float fboY = this.cameraY * 1024.0F / this.surfaceHeight;
            float fboW = this.cameraWidth * 1024.0F / this.surfaceWidth;
            float fboH = this.cameraHeight * 1024.0F / this.surfaceHeight;
            // The camera rect is first scaled from surface pixels to the 1024-pixel target, then
            // the clip is mapped into it; a camera 800 wide on an 800-wide surface becomes 1024
            // wide here.
            float scaledX = x * fboW / this.width;
            float scaledY = y * fboH / this.height;
            float scaledW = fboW * w / this.width;
            float scaledH = fboH * h / this.height;
            this.viewport[0] = (int) (fboX + scaledX);
            // 1024 minus the clip's bottom edge turns a top-down y into GL's bottom-up rows of the
            // texture.
            this.viewport[1] = (int) (1024.0F - (scaledY + scaledH) - fboY);
            this.viewport[2] = (int) scaledW;
            this.viewport[3] = (int) scaledH;
         } else {
            float scaledX = this.cameraWidth * x / this.width;
            float scaledY = this.cameraHeight * y / this.height;
            float scaledW = this.cameraWidth * w / this.width;
            float scaledH = this.cameraHeight * h / this.height;
            this.viewport[0] = (int) (scaledX + this.cameraX);
            this.viewport[1] = (int) (this.surfaceHeight - (scaledY + scaledH) - this.cameraY);
            this.viewport[2] = (int) scaledW;
            this.viewport[3] = (int) scaledH;
         }

         if (this.renderMode == 2) {
            GLES20.glViewport(this.viewport[0], this.viewport[1], this.viewport[2], this.viewport[3]);
         } else {
            this.gl.glViewport(this.viewport[0], this.viewport[1], this.viewport[2], this.viewport[3]);
         }

         // The ortho bounds follow the clip, so they have to be rebuilt after every viewport
         // change; a perspective frustum does not depend on the clip and is left alone.
         if (this.projectionMode == 1) {
            this.setOrthoProjection();
         }
      }
   }

   /**
    * Intersects the requested rect with the current clip and applies the result. Example: clip (0,
    * 0, 480, 800) and request (-10, 790, 50, 40): tx 0, ty 790, tw 40, th 40, overY = 790 + 40 -
    * 800 = 30, so th becomes 10 and the result is (0, 790, 40, 10). A request wholly outside ends
    * with a size at or below 0, clamped to 0, which stops draws until the clip is set again.
    */
   public void setClipClamped(float x, float y, float w, float h) {
      float tx;
      if (x > this.clipX) {
         tx = x;
      } else {
         tx = this.clipX;
      }

      float ty;
      if (y > this.clipY) {
         ty = y;
      } else {
         ty = this.clipY;
      }

      float tw = w - (tx - x);
      float th = h - (ty - y);
      float overX = tx + tw - (this.clipX + this.clipWidth);
      if (overX > 0.0F) {
         tw -= overX;
      }

      float overY = ty + th - (this.clipY + this.clipHeight);
      if (overY > 0.0F) {
         th -= overY;
      }

      this.setClip(tx, ty, tw < 0.0F ? 0.0F : tw, th < 0.0F ? 0.0F : th);
   }

   /**
    * The pivot stays in effect until clearPivot; the rotation is in degrees and is negated before
    * the turn about z, the same sign rule drawImageCore uses for rotationZ.
    */
   public void setPivot(float x, float y, float rotation, float scaleX, float scaleY) {
      this.hasPivot = true;
      this.pivotX = x;
      this.pivotY = y;
      this.pivotRotation = rotation;
      this.pivotScaleX = scaleX;
      this.pivotScaleY = scaleY;
   }

   public void clearPivot() {
      this.hasPivot = false;
   }

   public void setSkew(float angle) {
      this.skew = angle;
   }

   public void clearSkew() {
      this.skew = 0.0F;
   }

   public void setOffset(float x, float y, float z) {
      this.offsetX = x;
      this.offsetY = y;
      this.offsetZ = z;
   }

   public void clearOffset() {
      this.offsetX = 0.0F;
      this.offsetY = 0.0F;
      this.offsetZ = 0.0F;
   }

   public void setScroll(float x, float y) {
      this.scrollOffsetX = x;
      this.scrollOffsetY = y;
   }

   public void clearScroll() {
      this.scrollOffsetX = 0.0F;
      this.scrollOffsetY = 0.0F;
   }

   /**
    * Resets the clip to the full virtual screen and the viewport to the full camera rect, scaled
    * to the 1024 target while rendering to texture, then rebuilds the ortho projection if it is
    * active. Example: camera (0, 40, 800, 400) on an 800x480 surface gives viewport (0, 40, 800,
    * 400), since 480 - (40 + 400) = 40.
    */
   public void resetViewport() {
      if (this.viewport != null) {
         this.clipX = 0.0F;
         this.clipY = 0.0F;
         this.clipWidth = this.width;
         this.clipHeight = this.height;
         if (this.fboActive) {
            float fboX = this.cameraX * 1024.0F / this.surfaceWidth;
            float fboY = this.cameraY * 1024.0F / this.surfaceHeight;
            float fboW = this.cameraWidth * 1024.0F / this.surfaceWidth;
            float fboH = this.cameraHeight * 1024.0F / this.surfaceHeight;
            this.viewport[0] = (int) fboX;
            this.viewport[1] = (int) (1024.0F - (fboY + fboH));
            this.viewport[2] = (int) fboW;
            this.viewport[3] = (int) fboH;
         } else {
            this.viewport[0] = (int) this.cameraX;
            this.viewport[1] = (int) (this.surfaceHeight - (this.cameraY + this.cameraHeight));
            this.viewport[2] = (int) this.cameraWidth;
            this.viewport[3] = (int) this.cameraHeight;
         }

         if (this.renderMode == 2) {
            GLES20.glViewport(this.viewport[0], this.viewport[1], this.viewport[2], this.viewport[3]);
         } else {
            this.gl.glViewport(this.viewport[0], this.viewport[1], this.viewport[2], this.viewport[3]);
         }

         if (this.projectionMode == 1) {
            this.setOrthoProjection();
         }
      }
   }

   /**
    * Sets the camera rect in surface pixels and re-applies the current clip, so the viewport moves
    * with the camera.
    */
   public void setCamera(float x, float y, float w, float h) {
      this.cameraX = x;
      this.cameraY = y;
      this.cameraWidth = w;
      this.cameraHeight = h;
      this.setClip(this.clipX, this.clipY, this.clipWidth, this.clipHeight);
   }

   /**
    * Builds an ortho box over the clip in virtual units with y growing upward: left clipX, right
    * clipX + clipWidth, bottom height - (clipY + clipHeight), top height - clipY, and z from
    * -10000 to 10000; depth testing is turned off. Example: height 800 with clip y 100 and height
    * 200 gives bottom 500 and top 700, which matches draws converting a top-down y into height -
    * y.
    */
   public void setOrthoProjection() {
      if (this.renderMode == 2) {
         this.projectionMode = 1;
         GLES20.glDisable(2929);
         // A zero clip size falls back to 1 so the projection always gets a box with nonzero
         // extent.
         float useWidth = this.clipWidth > 0.0F ? this.clipWidth : 1.0F;
         float useHeight = this.clipHeight > 0.0F ? this.clipHeight : 1.0F;
         try {
            Matrix.orthoM(this.projectionMatrix, 0, this.clipX, useWidth + this.clipX, this.height - (useHeight + this.clipY), this.height - this.clipY, -10000.0F, 10000.0F);
            // In ortho mode the view matrix is the identity, so mvpMatrix equals the projection
            // matrix.
            Matrix.setIdentityM(this.viewMatrix, 0);
            Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
            Projector.extractFrustumPlanes(this.frustumPlanes, this.projectionMatrix, this.viewMatrix);
         } catch (Exception ignored) {
            // a failed projection update keeps the previous matrices
         }
      } else {
         this.projectionMode = 1;
         this.gl.glDisable(2929);
         float useWidth = this.clipWidth > 0.0F ? this.clipWidth : 1.0F;
         float useHeight = this.clipHeight > 0.0F ? this.clipHeight : 1.0F;
         // GL10 keeps projection and modelview on their own matrix stacks; each is loaded here and
         // modelview is left current for the draws.
         this.gl.glMatrixMode(5889);
         this.gl.glLoadIdentity();
         this.gl.glOrthof(this.clipX, useWidth + this.clipX, this.height - (useHeight + this.clipY), this.height - this.clipY, -10000.0F, 10000.0F);
         this.gl.glMatrixMode(5888);
         this.gl.glLoadIdentity();
      }
   }

   /**
    * Uses a 25-degree vertical field of view.
    */
   public void setPerspective(boolean depthTest, float zNear, float zFar) {
      this.setPerspective(depthTest, zNear, zFar, 25.0F);
   }

   /**
    * Sets a perspective frustum with the given vertical field of view in degrees and the surface
    * aspect ratio, and switches draws to the -y conversion. On GLES20 the frustum half-height is
    * zNear * tan(fov / 2), for example fov 25 and zNear 1 give top about 0.2217 and, on a 16:9
    * surface, right about 0.394; the view matrix is kept. The GL10 branch resets modelview to the
    * identity.
    */
   public void setPerspective(boolean depthTest, float zNear, float zFar, float fov) {
      if (this.renderMode == 2) {
         this.projectionMode = 2;
         if (depthTest) {
            GLES20.glEnable(2929);
         } else {
            GLES20.glDisable(2929);
         }

         float aspect = (float) this.surfaceWidth / this.surfaceHeight;
         // The factor is pi / 180, turning the degree angle into the radians Math.tan expects.
         float top = (float) (zNear * Math.tan(0.017453292519943295 * fov / 2.0));
         float right = aspect * top;
         Matrix.frustumM(this.projectionMatrix, 0, -right, right, -top, top, zNear, zFar);
         Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
         Projector.extractFrustumPlanes(this.frustumPlanes, this.projectionMatrix, this.viewMatrix);
      } else {
         this.projectionMode = 2;
         if (depthTest) {
            this.gl.glEnable(2929);
         } else {
            this.gl.glDisable(2929);
         }

         this.gl.glMatrixMode(5889);
         this.gl.glLoadIdentity();
         GLU.gluPerspective(this.gl, fov, (float) this.surfaceWidth / this.surfaceHeight, zNear, zFar);
         this.gl.glMatrixMode(5888);
         this.gl.glLoadIdentity();
      }
   }

   /**
    * Points the camera: stores the yaw and pitch angles that billboard draws read, the eye
    * position in translation, and the view matrix, then rebuilds the matrices that depend on it.
    * Call it after the projection is set, because the GLES20 branch multiplies with the current
    * projectionMatrix.
    */
   public void setLookAt(float eyeX, float eyeY, float eyeZ, float lookX, float lookY, float lookZ, float upX, float upY, float upZ) {
      this.screenX = MathUtil.angleBetween(eyeX, eyeZ, lookX, lookZ);
      this.screenY = MathUtil.angleBetween(-eyeY, eyeZ, -lookY, lookZ);
      this.setTranslation(eyeX, eyeY, eyeZ);
      if (this.renderMode == 2) {
         Matrix.setLookAtM(this.viewMatrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);
         Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
         Projector.extractFrustumPlanes(this.frustumPlanes, this.projectionMatrix, this.viewMatrix);
         this.updateViewMatrices();
      } else {
         // gluLookAt multiplies the current GL10 matrix rather than loading it, so it lands on
         // whatever that matrix holds; setPerspective and setOrthoProjection both leave modelview
         // as the identity. viewMatrix is filled as well so updateViewMatrices has a matrix to
         // invert.
         GLU.gluLookAt(this.gl, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);
         Matrix.setLookAtM(this.viewMatrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);
         this.updateViewMatrices();
      }
   }

   public int drawNumber(long n, GameImage[] numImgs, float x, float y, int align, int scale) {
      return this.drawNumber(n, numImgs, x, y, 0.0F, align, scale);
   }

   /**
    * Draws the magnitude of n with one image per digit 0..9 in numImgs, sized by scale percent,
    * and returns the drawn width summed per digit in whole pixels; the sign is dropped. Digits are
    * drawn with a right-edge anchor, so x is first moved to the right edge. Example: n 305, scale
    * 100, every digit 10 wide, align 0, x 50: total 30 so x becomes 80, then 5 covers 70..80, 0
    * covers 60..70 and 3 covers 50..60, and 30 is returned.
    */
   public int drawNumber(long n, GameImage[] numImgs, float x, float y, float z, int align, int scale) {
      int drawnWidth = 0;
      if (numImgs == null) {
         drawnWidth = 0;
      } else {
         // Digits without a texture are uploaded first and given depth z; digits already uploaded
         // keep the depth they had.
         if (this.renderMode == 2) {
            for (int i = 0; i < numImgs.length; i++) {
               if (numImgs[i] != null && numImgs[i].textureId == -1) {
                  numImgs[i].uploadTexture();
                  numImgs[i].setZ(z);
               }
            }
         } else {
            for (int i = 0; i < numImgs.length; i++) {
               if (numImgs[i] != null && numImgs[i].textureId == -1) {
                  numImgs[i].loadTexture(this.gl);
                  numImgs[i].setZ(z);
               }
            }
         }

         // Digit 0's height sets the height of every digit drawn, and numImgs[0] must exist for
         // the measurement.
         float numHeight = numImgs[0].height * scale / 100.0F;
         long rest = Math.abs(n);
         float totalWidth;
         // Zero has no digits in the loop below, so it is measured and drawn as a single 0.
         if (rest != 0L) {
            totalWidth = 0.0F;
            for (; rest > 0L; rest /= 10L) {
               totalWidth += numImgs[(int) (rest % 10L)].width * scale / 100.0F;
            }
         } else {
            totalWidth = numImgs[0].width * scale / 100.0F + 0.0F;
         }

         // Align bit 0x10 centres on x, 4 or no bits place the number's left edge at x, and any
         // other case leaves x as the right edge; bit 0x20 centres on y and 2 puts the bottom at
         // y.
         if ((align & 0x10) == 16) {
            x += totalWidth / 2.0F;
         }

         if ((align & 0x20) == 32) {
            y -= numHeight / 2.0F;
         }

         if ((align & 4) == 4 || align == 0) {
            x += totalWidth;
         }

         if ((align & 2) == 2) {
            y -= numHeight;
         }

         // digits are drawn right to left
         long digits = Math.abs(n);
         if (digits != 0L) {
            while (digits > 0L) {
               float digitWidth = numImgs[(int) (digits % 10L)].width * scale / 100.0F;
               this.drawImageSized(numImgs[(int) (digits % 10L)], x, y, digitWidth, numHeight, 9, 0.0F, 0.0F, 999.0F, 999.0F);
               x -= digitWidth;
               digits /= 10L;
               drawnWidth += (int) digitWidth;
            }

            return drawnWidth;
         }

         float digitWidth = numImgs[0].width * scale / 100.0F;
         this.drawImageSized(numImgs[0], x, y, digitWidth, numHeight, 9, 0.0F, 0.0F, 999.0F, 999.0F);
         drawnWidth = (int) digitWidth + 0;
      }

      return drawnWidth;
   }

   /**
    * Draws the whole image at its natural size, uploading its texture on first use; anchor bits
    * follow drawImageCore.
    */
   public void drawImage(GameImage img, float x, float y, int anchor) {
      if (this.renderMode == 2) {
         if (this.pauseFlag != 1 && this.clipWidth != 0.0F && this.clipHeight != 0.0F && img != null) {
            if (img.textureId == -1) {
               img.uploadTexture();
            }

            this.drawImageSized(img, x, y, img.width, img.height, anchor, 0.0F, 0.0F, img.width, img.height);
         }
      } else if (this.pauseFlag != 1 && this.clipWidth != 0.0F && this.clipHeight != 0.0F && this.gl != null && img != null) {
         if (img.textureId == -1) {
            img.loadTexture(this.gl);
         }

         this.drawImageSized(img, x, y, img.width, img.height, anchor, 0.0F, 0.0F, img.width, img.height);
      }
   }

   /**
    * Draws the source rect (srcX, srcY, srcW, srcH) at its own size; the size is cut to the image
    * edge first, so srcX 100 and srcW 80 on a 150-wide image draw 50 wide.
    */
   public void drawImageRegion(GameImage img, float x, float y, int anchor, float srcX, float srcY, float srcW, float srcH) {
      if (this.renderMode == 2) {
         if (this.pauseFlag != 1 && this.clipWidth != 0.0F && this.clipHeight != 0.0F && img != null) {
            if (img.textureId == -1) {
               img.uploadTexture();
            }

            if (srcW > img.width - srcX) {
               srcW = img.width - srcX;
            }

            if (srcH > img.height - srcY) {
               srcH = img.height - srcY;
            }

            this.drawImageSized(img, x, y, srcW, srcH, anchor, srcX, srcY, srcW, srcH);
         }
      } else if (this.pauseFlag != 1 && this.clipWidth != 0.0F && this.clipHeight != 0.0F && this.gl != null && img != null) {
         if (img.textureId == -1) {
            img.loadTexture(this.gl);
         }

         if (srcW > img.width - srcX) {
            srcW = img.width - srcX;
         }

         if (srcH > img.height - srcY) {
            srcH = img.height - srcY;
         }

         this.drawImageSized(img, x, y, srcW, srcH, anchor, srcX, srcY, srcW, srcH);
      }
   }

   /**
    * Scales the whole image uniformly by scale, so 0.5 on a 64x32 image draws 32x16.
    */
   public void drawImageScaled(GameImage img, float x, float y, int anchor, float scale) {
      if (img.textureId == -1) {
         img.loadTexture(this.gl);
      }

      this.drawImageSized(img, x, y, img.width * scale, img.height * scale, anchor, 0.0F, 0.0F, img.width, img.height);
   }

   /**
    * Uses the image's own z as depth; a null image passes 0 and is then rejected in drawImageCore.
    */
   public void drawImageSized(GameImage img, float x, float y, float width, float height, int anchor, float srcX, float srcY, float srcW, float srcH) {
      this.drawImageCore(img, x, y, img != null ? img.z : 0.0F, width, height, anchor, srcX, srcY, srcW, srcH);
   }

   /**
    * Draws a source rect of img scaled to drawWidth by drawHeight at (x, y, z) in virtual units
    * with y going down, applying anchor, pivot, flip, rotation, blend, tint and the outline,
    * shadow and fade effects. Both paths skip when paused, clipped to nothing, fully transparent
    * or empty, convert y, cut the source rect to the image, shift by the anchor, cull against the
    * clip in ortho mode, set the blend, build the transform and draw. GLES20 builds modelMatrix
    * and passes colors through colorMultiplier, shadowColor and outlineColor4; GL10 uses the
    * matrix stack and glColor4f, with separate outline and fade passes.
    */
   public void drawImageCore(GameImage img, float x, float y, float z, float drawWidth, float drawHeight, int anchor, float srcX, float srcY, float srcW, float srcH) {
      // Effective alpha 0..1 shared by every pass of this draw; for example opacity 255 with
      // layerAlpha 51 gives 0.2.
      float localAlpha = this.fillAlpha * this.layerAlpha / 255.0F;
      float savedRotX = this.rotationX;
      float savedRotY = this.rotationY;
      float savedRotZ = this.rotationZ;
      if (this.renderMode == 2) {
         if (this.pauseFlag == 1 || this.clipWidth == 0.0F || this.clipHeight == 0.0F || img == null || drawWidth <= 0.0F || drawHeight <= 0.0F || srcW <= 0.0F
               || srcH <= 0.0F || localAlpha == 0.0F) {
            return;
         }

         // Ortho y grows upward from 0 at the bottom, so a top-down y becomes height - y;
         // perspective mode just negates it.
         float drawY;
         if (this.projectionMode == 1) {
            drawY = this.height - y;
         } else {
            drawY = -y;
         }

         if (img.textureId == -1) {
            img.uploadTexture();
         }

         if (srcW > img.width - srcX) {
            srcW = img.width - srcX;
         }

         if (srcH > img.height - srcY) {
            srcH = img.height - srcY;
         }

         // Anchor bits: 0x10 centres horizontally, 8 puts the right edge at x, 0x20 centres
         // vertically and 2 puts the bottom at y; with no bits x, y is the top-left corner. The
         // vertical shifts add to drawY because it grows upward.
         if ((anchor & 0x10) == 16) {
            x -= drawWidth / 2.0F;
         }

         if ((anchor & 0x20) == 32) {
            drawY -= -drawHeight / 2.0F;
         }

         if ((anchor & 8) == 8) {
            x -= drawWidth;
         }

         if ((anchor & 2) == 2) {
            drawY -= -drawHeight;
         }

         // The off-clip cull only runs in ortho mode and without a pivot, comparing the shifted
         // rect against the clip in top-down virtual coordinates.
         if (this.projectionMode == 1 && !this.hasPivot && (x > this.clipX + this.clipWidth || x + drawWidth < this.clipX || this.height - drawY > this.clipY + this.clipHeight || this.height - drawY + drawHeight < this.clipY)) {
            return;
         }

         // The default pair GL_ONE, GL_ONE_MINUS_SRC_ALPHA suits premultiplied color; modes 4 and
         // 2 scale the source by the destination color (GL_DST_COLOR), 8 adds source to
         // destination (GL_ONE, GL_ONE), 3 uses GL_ONE_MINUS_DST_COLOR with GL_ONE, and 1 uses
         // GL_ONE with GL_ONE_MINUS_SRC_COLOR.
         int srcFactor = 1;
         int dstFactor = 771;
         if (this.blendEnabled) {
            if (this.blendMode == 4) {
               srcFactor = 774;
               dstFactor = 771;
            } else if (this.blendMode == 8) {
               srcFactor = 1;
               dstFactor = 1;
            } else if (this.blendMode == 3) {
               srcFactor = 775;
               dstFactor = 1;
            } else if (this.blendMode == 1) {
               srcFactor = 1;
               dstFactor = 769;
            } else if (this.blendMode == 2) {
               srcFactor = 774;
               dstFactor = 771;
            }
         }

         // glBlendFunc is only sent on a change, which relies on blendSrc and blendDst matching
         // the factors GL really has.
         if (this.blendSrc != srcFactor || this.blendDst != dstFactor) {
            this.blendSrc = srcFactor;
            this.blendDst = dstFactor;
            GLES20.glBlendFunc(this.blendSrc, this.blendDst);
         }

         // billboard modes turn the sprite towards the camera
         if (this.rotationMode != 0) {
            // Billboarding forces the order X, then Y, then Z; the order stays after this draw,
            // while the angles changed below are put back on exit.
            this.setAxisOrder(3, 1, 2);
            if (this.rotationMode == 2) {
               float yaw = this.screenX;
               // A yaw strictly between 90 and 270 is negated before it is subtracted: screenX 120
               // becomes -120, so rotationY 0 turns into 120, while screenX 30 turns rotationY 0
               // into 330 after setRotationY wraps it.
               float facingYaw = yaw > 90.0F && yaw < 270.0F ? -yaw : yaw;
               this.setRotationY(this.rotationY - facingYaw);
            } else {
               float yaw = this.screenX;
               float pitch = this.screenY;
               float facingYaw = yaw > 90.0F && yaw < 270.0F ? -yaw : yaw;
               float facingPitch = pitch > 90.0F && pitch < 270.0F ? -pitch : pitch;
               this.setRotationY(this.rotationY - facingYaw);
               this.setRotationX(this.rotationX - facingPitch);
            }
         }

         // Translation goes straight into the matrix; pivot, flip, rotation and scale are
         // multiplied on after it, so they act in the image's local space.
         Matrix.setIdentityM(this.modelMatrix, 0);
         this.modelMatrix[12] = x;
         this.modelMatrix[13] = drawY;
         this.modelMatrix[14] = z;
         // Pivot transform: move to the pivot, turn by -pivotRotation about z, scale, and move
         // back, so the point (pivotX, pivotY) stays fixed; pivotY goes through the same y
         // conversion as the image.
         if (this.hasPivot) {
            float pivotScreenY = this.projectionMode == 1 ? this.height - this.pivotY : -this.pivotY;
            float pivotDeltaX = this.pivotX - this.modelMatrix[12];
            float pivotDeltaY = pivotScreenY - this.modelMatrix[13];
            Matrix.translateM(this.modelMatrix, 0, pivotDeltaX, pivotDeltaY, 0.0F);
            if (this.pivotRotation != 0.0F) {
               Matrix.rotateM(this.modelMatrix, 0, -this.pivotRotation, 0.0F, 0.0F, 1.0F);
            }

            if (this.pivotScaleX != 1.0F || this.pivotScaleY != 1.0F) {
               Matrix.scaleM(this.modelMatrix, 0, this.pivotScaleX, this.pivotScaleY, 1.0F);
            }

            Matrix.translateM(this.modelMatrix, 0, -pivotDeltaX, -pivotDeltaY, -0.0F);
         }

         // Rotation only counts angles above 0, and the setRotation setters keep angles in [0,
         // 360), so 0 means no turn.
         if (this.rotationEnabled && (this.rotationZ > 0.0F || this.rotationX > 0.0F || this.rotationY > 0.0F) || this.flipEnabled && (this.flipX != 0 || this.flipY != 0)) {
            // Flip and rotation turn about img.pivotX and img.pivotY scaled from the full image to
            // the draw size; pivot 32 of a 64-wide image drawn 128 wide gives originX 64.
            float originX = img.pivotX * drawWidth / img.fullWidth;
            float originY = -drawHeight * img.pivotY / img.fullHeight;
            Matrix.translateM(this.modelMatrix, 0, originX, originY, 0.0F);
            if (this.flipEnabled && (this.flipX != 0 || this.flipY != 0)) {
               Matrix.scaleM(this.modelMatrix, 0, this.flipX != 0 ? -1.0F : 1.0F, this.flipY != 0 ? -1.0F : 1.0F, 1.0F);
            }

            if (this.rotationEnabled) {
               // Each pass of order checks all three axes, so the axis holding position 1 is
               // multiplied on first; Z is negated like pivotRotation.
               for (int order = 1; order <= 3; order++) {
                  if (this.xAxisOrder == order && this.rotationX > 0.0F) {
                     Matrix.rotateM(this.modelMatrix, 0, this.rotationX, 1.0F, 0.0F, 0.0F);
                  }

                  if (this.yAxisOrder == order && this.rotationY > 0.0F) {
                     Matrix.rotateM(this.modelMatrix, 0, this.rotationY, 0.0F, 1.0F, 0.0F);
                  }

                  if (this.zAxisOrder == order && this.rotationZ > 0.0F) {
                     Matrix.rotateM(this.modelMatrix, 0, -this.rotationZ, 0.0F, 0.0F, 1.0F);
                  }
               }
            }

            Matrix.translateM(this.modelMatrix, 0, -originX, -originY, -0.0F);
         }

         // Scale is applied last, inside rotation, so the draw size is set in the image's local
         // space; a 32x32 source drawn 64x48 scales by 2 and 1.5.
         if (drawWidth != srcW || drawHeight != srcH) {
            Matrix.scaleM(this.modelMatrix, 0, drawWidth / srcW, drawHeight / srcH, 1.0F);
         }

         // A partial source rect is set on the image only for this draw and reset after it, so
         // later draws of the same image see the whole image.
         if (srcX != 0.0F || srcY != 0.0F || srcW != img.width || srcH != img.height) {
            img.setRegion(srcX, srcY, srcW, srcH);
         }

         // The tint counts only when it is not white; setColorMultiplier premultiplies it by
         // localAlpha.
         if (this.tintFlag && this.tintColor != 16777215) {
            this.setColorMultiplier(this.tintR, this.tintG, this.tintB, localAlpha);
         } else {
            this.setColorMultiplier(1.0F, 1.0F, 1.0F, localAlpha);
         }

         if (this.shadowFlag) {
            this.setShadowColor(this.shadowX, this.shadowY, this.shadowRadius, this.shadowAlpha);
         } else {
            this.setShadowColor(0.0F, 0.0F, 0.0F, 0.0F);
         }

         if (this.outlineFlag && this.outlineAlpha != 0) {
            this.setOutlineColor(this.outlineR, this.outlineG, this.outlineB, this.outlineAlphaF);
         } else {
            this.setOutlineColor(0.0F, 0.0F, 0.0F, 0.0F);
         }

         // Culling is switched off because a flip mirrors the quad, which reverses its winding and
         // would make it a back face; it is not switched back on here.
         GLES20.glDisable(2884);
         if (localAlpha > 0.0F) {
            img.draw(this);
         }

         if (srcX != 0.0F || srcY != 0.0F || srcW != img.width || srcH != img.height) {
            img.resetRegion();
         }
      } else {
         // Same early-out checks as the GLES20 branch, plus a live gl handle.
         if (this.pauseFlag == 1 || this.clipWidth == 0.0F || this.clipHeight == 0.0F || this.gl == null || img == null || drawWidth <= 0.0F || drawHeight <= 0.0F
               || srcW <= 0.0F || srcH <= 0.0F || localAlpha == 0.0F) {
            return;
         }

         float drawY;
         if (this.projectionMode == 1) {
            drawY = this.height - y;
         } else {
            drawY = -y;
         }

         if (img.textureId == -1) {
            img.loadTexture(this.gl);
         }

         if (srcW > img.width - srcX) {
            srcW = img.width - srcX;
         }

         if (srcH > img.height - srcY) {
            srcH = img.height - srcY;
         }

         if ((anchor & 0x10) == 16) {
            x -= drawWidth / 2.0F;
         }

         if ((anchor & 0x20) == 32) {
            drawY -= -drawHeight / 2.0F;
         }

         if ((anchor & 8) == 8) {
            x -= drawWidth;
         }

         if ((anchor & 2) == 2) {
            drawY -= -drawHeight;
         }

         if (this.projectionMode == 1 && !this.hasPivot && (x > this.clipX + this.clipWidth || x + drawWidth < this.clipX || this.height - drawY > this.clipY + this.clipHeight || this.height - drawY + drawHeight < this.clipY)) {
            return;
         }

         // This push is matched by the pop at the end of the branch, so the draw's transform does
         // not carry into the next draw.
         this.gl.glPushMatrix();
         int srcFactor = 1;
         int dstFactor = 771;
         if (this.blendEnabled) {
            if (this.blendMode == 4) {
               srcFactor = 774;
               dstFactor = 771;
            } else if (this.blendMode == 8) {
               srcFactor = 1;
               dstFactor = 1;
            } else if (this.blendMode == 3) {
               srcFactor = 775;
               dstFactor = 1;
            } else if (this.blendMode == 1) {
               srcFactor = 1;
               dstFactor = 769;
            } else if (this.blendMode == 2) {
               srcFactor = 774;
               dstFactor = 771;
            }
         }

         if (this.blendSrc != srcFactor || this.blendDst != dstFactor) {
            this.blendSrc = srcFactor;
            this.blendDst = dstFactor;
            this.gl.glBlendFunc(this.blendSrc, this.blendDst);
         }

         if (this.rotationMode != 0) {
            this.setAxisOrder(3, 1, 2);
            if (this.rotationMode == 2) {
               float yaw = this.screenX;
               float facingYaw = yaw > 90.0F && yaw < 270.0F ? -yaw : yaw;
               this.setRotationY(this.rotationY - facingYaw);
            } else {
               float yaw = this.screenX;
               float pitch = this.screenY;
               float facingYaw = yaw > 90.0F && yaw < 270.0F ? -yaw : yaw;
               float facingPitch = pitch > 90.0F && pitch < 270.0F ? -pitch : pitch;
               this.setRotationY(this.rotationY - facingYaw);
               this.setRotationX(this.rotationX - facingPitch);
            }
         }

         // Builds the same sequence as modelMatrix on the GL10 stack: translate, pivot, flip and
         // rotate about the image origin, then scale.
         this.gl.glTranslatef(x, drawY, z);
         if (this.hasPivot) {
            float pivotScreenY = this.projectionMode == 1 ? this.height - this.pivotY : -this.pivotY;
            float pivotDeltaX = this.pivotX - x;
            float pivotDeltaY = pivotScreenY - drawY;
            this.gl.glTranslatef(pivotDeltaX, pivotDeltaY, 0.0F);
            if (this.pivotRotation != 0.0F) {
               this.gl.glRotatef(-this.pivotRotation, 0.0F, 0.0F, 1.0F);
            }

            if (this.pivotScaleX != 1.0F || this.pivotScaleY != 1.0F) {
               this.gl.glScalef(this.pivotScaleX, this.pivotScaleY, 1.0F);
            }

            this.gl.glTranslatef(-pivotDeltaX, -pivotDeltaY, -0.0F);
         }

         if (this.rotationEnabled && (this.rotationZ > 0.0F || this.rotationX > 0.0F || this.rotationY > 0.0F) || this.flipEnabled && (this.flipX != 0 || this.flipY != 0)) {
            float originX = img.pivotX * drawWidth / img.fullWidth;
            float originY = -drawHeight * img.pivotY / img.fullHeight;
            this.gl.glTranslatef(originX, originY, 0.0F);
            if (this.flipEnabled && (this.flipX != 0 || this.flipY != 0)) {
               this.gl.glScalef(this.flipX != 0 ? -1.0F : 1.0F, this.flipY != 0 ? -1.0F : 1.0F, 1.0F);
            }

            if (this.rotationEnabled) {
               for (int order = 1; order <= 3; order++) {
                  if (this.xAxisOrder == order && this.rotationX > 0.0F) {
                     this.gl.glRotatef(this.rotationX, 1.0F, 0.0F, 0.0F);
                  }

                  if (this.yAxisOrder == order && this.rotationY > 0.0F) {
                     this.gl.glRotatef(this.rotationY, 0.0F, 1.0F, 0.0F);
                  }

                  if (this.zAxisOrder == order && this.rotationZ > 0.0F) {
                     this.gl.glRotatef(-this.rotationZ, 0.0F, 0.0F, 1.0F);
                  }
               }
            }

            this.gl.glTranslatef(-originX, -originY, -0.0F);
         }

         if (drawWidth != srcW || drawHeight != srcH) {
            this.gl.glScalef(drawWidth / srcW, drawHeight / srcH, 1.0F);
         }

         if (srcX != 0.0F || srcY != 0.0F || srcW != img.width || srcH != img.height) {
            img.setRegion(srcX, srcY, srcW, srcH);
         }

         float drawAlpha;
         // With an outline the image pass gives up that share of alpha and the outline pass takes
         // it; outlineAlpha 51 with localAlpha 1 draws the image at 0.8 and the outline at 0.2.
         if (this.outlineFlag && this.outlineAlpha > 0) {
            drawAlpha = (255 - this.outlineAlpha) / 255.0F * localAlpha;
         } else {
            drawAlpha = localAlpha;
         }

         if (this.fadeEnabled && this.fadeAlpha > 0) {
            drawAlpha *= (255 - this.fadeAlpha) / 255.0F;
         }

         if (this.tintFlag && this.tintColor != 16777215) {
            // glColor4f gets premultiplied color, each channel times drawAlpha, to match the
            // GL_ONE source factor.
            this.gl.glColor4f(this.tintR * drawAlpha, this.tintG * drawAlpha, this.tintB * drawAlpha, drawAlpha);
         } else {
            this.gl.glColor4f(drawAlpha, drawAlpha, drawAlpha, drawAlpha);
         }

         this.gl.glDisable(2884);
         if (drawAlpha > 0.0F) {
            img.draw(this);
         }

         // The outline pass multiplies the outline color by its alpha and by the tint, then
         // img.drawOutline draws under the same transform.
         if (this.outlineFlag && this.outlineAlpha > 0) {
            float outlineA = this.outlineAlphaF * localAlpha;
            if (this.tintFlag && this.tintColor != 16777215) {
               this.gl.glColor4f(this.outlineR * outlineA * this.tintR, this.outlineG * outlineA * this.tintG, this.outlineB * outlineA * this.tintB, outlineA);
            } else {
               this.gl.glColor4f(this.outlineR * outlineA, this.outlineG * outlineA, this.outlineB * outlineA, outlineA);
            }

            img.drawOutline(this);
         }

         // The fade pass draws img.drawFade at fadeAlpha's share of localAlpha, the share removed
         // from the normal pass above.
         if (this.fadeEnabled && this.fadeAlpha > 0) {
            float fadeA = this.fadeAlpha / 255.0F * localAlpha;
            if (this.tintFlag && this.tintColor != 16777215) {
               this.gl.glColor4f(this.tintR * fadeA, this.tintG * fadeA, this.tintB * fadeA, fadeA);
            } else {
               this.gl.glColor4f(fadeA, fadeA, fadeA, fadeA);
            }

            img.drawFade(this);
         }

         if (srcX != 0.0F || srcY != 0.0F || srcW != img.width || srcH != img.height) {
            img.resetRegion();
         }

         this.gl.glPopMatrix();
      }

      // Putting the angles back here undoes billboard changes; axis order and other fields set
      // during the draw keep their new values.
      this.rotationX = savedRotX;
      this.rotationY = savedRotY;
      this.rotationZ = savedRotZ;
   }

   /**
    * Returns the first sizeTable canvas, searching from the last entry back to index 1, that fits
    * width by height; a side already at the table maximum (2048 wide or 256 high) counts as
    * fitting, and index 0 is the fallback. Example: 300x40 fails every entry from 17 down to 9 and
    * picks index 8, 512x64.
    */
   public Canvas canvasFor(int width, int height) {
      for (int i = this.sizeTable.length - 1; i > 0; i--) {
         if ((this.sizeTable[i][0] >= width || this.sizeTable[i][0] >= 2048) && (this.sizeTable[i][1] >= height || this.sizeTable[i][1] >= 256)) {
            return this.canvases[i];
         }
      }

      return this.canvases[0];
   }

   /**
    * Runs the same search as canvasFor, so for one size the two return a matching bitmap and
    * canvas.
    */
   public Bitmap bitmapFor(int width, int height) {
      for (int i = this.sizeTable.length - 1; i > 0; i--) {
         if ((this.sizeTable[i][0] >= width || this.sizeTable[i][0] >= 2048) && (this.sizeTable[i][1] >= height || this.sizeTable[i][1] >= 256)) {
            return this.bitmaps[i];
         }
      }

      return this.bitmaps[0];
   }

   /**
    * Draws at depth 0.
    */
   public String drawText(String text, float x, float y, int anchor) {
      return this.drawText(text, x, y, 0.0F, anchor);
   }

   /**
    * Draws a string through a texture cache: an entry with the same text and typeface, made at a
    * size at least the current one, is drawn scaled down; otherwise the string is rendered white
    * into a shared canvas, drawn and stored. Returns the text, or null when text is null or the
    * new render falls wholly outside the clip. The fill color reaches the draw by being multiplied
    * into the tint, which is put back after.
    */
   public String drawText(String text, float x, float y, float z, int anchor) {
      if (text != null) {
         int cacheLength = this.textCache.length;
         int cacheIndex = -1;
         TextCacheEntry entry = null;
         for (int i = 0; i < cacheLength; i++) {
            // The typeface is compared by reference, so a typeface created again from the same
            // asset does not match an existing entry.
            if (this.textCache[i] != null && this.textCache[i].text.equals(text) && this.textCache[i].typeface == this.textPaint.getTypeface()) {
               entry = this.textCache[i];
               cacheIndex = i;
               break;
            }
         }

         if (entry != null) {
            int size = this.getTextSize();
            // A cached entry is only ever scaled down; one made at size 30, 120x36, drawn at size
            // 20 becomes 80x24 in integer maths.
            if (entry.textSize >= size) {
               int scaledWidth = entry.width * size / entry.textSize;
               int scaledHeight = entry.height * size / entry.textSize;
               if ((anchor & 0x10) == 16) {
                  x -= (float) (scaledWidth >> 1);
               }

               if ((anchor & 0x20) == 32) {
                  y -= (float) (scaledHeight >> 1);
               }

               float drawX = (anchor & 8) == 8 ? x - scaledWidth : x;
               float drawY = (anchor & 2) == 2 ? y - scaledHeight : y;
               int savedTint = this.getTint();
               this.multiplyTint(this.fillColor);
               // The anchor is resolved already, so 0 is passed, and the whole entry is the source
               // rect.
               this.drawImageCore(entry.image, drawX, drawY, z, scaledWidth, scaledHeight, 0, 0.0F, 0.0F, entry.width, entry.height);
               this.setTint(savedTint);
               return text;
            }

            // An entry made at a smaller size is released and its slot freed so the text is
            // rendered again at the current size; the new entry takes the first free slot, which
            // can be this one.
            this.textCache[cacheIndex] = null;
            entry.release();
            entry = null;
         }

         int textLength = text.length();
         // Line height and the top offset come from a fixed sample string, so every string at one
         // size gets the same height and baseline whatever characters it holds.
         this.textPaint.getTextBounds("\ud55cAy\u97d3_", 0, "\ud55cAy\u97d3_".length(), this.textBounds);
         int lineHeight = this.textBounds.bottom - this.textBounds.top;
         int top = this.textBounds.top;
         this.textPaint.getTextBounds(text, 0, textLength, this.textBounds);
         // The width is the bounds' right edge measured from the drawing origin, not right minus
         // left.
         int right = this.textBounds.right;
         if ((anchor & 0x10) == 16) {
            x -= (float) (right >> 1);
         }

         if ((anchor & 0x20) == 32) {
            y -= (float) (lineHeight >> 1);
         }

         if ((anchor & 8) == 8) {
            x -= (float) right;
         }

         if ((anchor & 2) == 2) {
            y -= (float) lineHeight;
         }

         // Text whose box misses the clip is dropped before any canvas work is done.
         if (!MathUtil.boxesOverlapFloat(x, y, 0.0F, right, lineHeight, 1.0F, this.clipX, this.clipY, 0.0F, this.clipWidth, this.clipHeight, 1.0F)) {
            return null;
         }

         Canvas canvas = this.canvasFor(right, lineHeight);
         // The shared canvas may still hold earlier text, so it is cleared first; the text is
         // drawn white at y = -top, which puts its top edge on row 0.
         canvas.drawRect(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), this.clearPaint);
         this.textPaint.setColor(-1);
         canvas.drawText(text, 0, textLength, 0.0F, -top, this.textPaint);
         // The image wraps the shared bitmap, which the next uncached string will overwrite.
         GameImage image = new GameImage(this.bitmapFor(right, lineHeight), false);
         image.prepare();
         int savedTint = this.getTint();
         this.multiplyTint(this.fillColor);
         this.drawImageCore(image, x, y, z, right, lineHeight, 0, 0.0F, 0.0F, right, lineHeight);
         this.setTint(savedTint);
         if (entry == null) {
            boolean stored = false;
            // The new entry goes into the first empty slot; the String copy gives the key its own
            // object.
            for (int i = 0; i < cacheLength; i++) {
               if (this.textCache[i] == null) {
                  image.uploadTexture();
                  this.textCache[i] = new TextCacheEntry(new String(text), image, right, lineHeight, this.getTextSize(), this.textPaint.getTypeface());
                  stored = true;
                  break;
               }
            }

            if (!stored) {
               // cache is full: drop every entry and start over
               for (int i = 0; i < this.textCache.length; i++) {
                  if (this.textCache[i] != null) {
                     this.textCache[i].release();
                     this.textCache[i] = null;
                  }
               }

               image.uploadTexture();
               this.textCache[0] = new TextCacheEntry(new String(text), image, right, lineHeight, this.getTextSize(), this.textPaint.getTypeface());
               return text;
            }

            return text;
         }

         return text;
      }

      return null;
   }

   /**
    * Uses the characters up to MathUtil.charArrayLength; layoutText writes '\0' after each line
    * before calling this.
    */
   public void drawText(char[] text, float x, float y, int anchor) {
      this.drawText(new String(text, 0, MathUtil.charArrayLength(text)), x, y, anchor);
   }

   public int getTextSize() {
      return (int) this.textPaint.getTextSize();
   }

   /**
    * Width of the drawn pixels, right minus left of the text bounds, and 0 for an empty string;
    * drawText sizes its box by the right edge alone, so the two can differ by the left bearing.
    */
   public int measureText(String text) {
      int width = 0;
      int length = text.length();
      if (length != 0) {
         this.textPaint.getTextBounds(text, 0, length, this.textBounds);
         width = this.textBounds.right - this.textBounds.left;
      }

      return width;
   }

   /**
    * Lays out (and for op 0 draws) wrapped text with inline markup:
    * '|nn' marker, '$@' forced break, '$#n' sprite icon, '$rrggbb' / '$z' fill color, '`' page break.
    * op 1 returns the height, 2 the page count, 3 the widest line, 4 the last marker, otherwise the end position.
    */
   public int layoutText(String text, float x, float y, int align, float boxWidth, float boxHeight, int page, int start, int op, SpriteSheet sprites, int firstLine, int lastLine) {
      // The line height is the text size plus 2 pixels, and each line advances by that plus
      // textSpacing; an icon taller than that raises the advance for its line.
      int defaultColor = this.getFillColor();
      int lineHeight = this.getTextSize() + 2;
      int marker = -1;
      int offsetY;
      if (text == null) {
         offsetY = -1;
      } else {
         // A null text or a box width at or below 0 returns -1 without laying out anything.
         if (!(boxWidth <= 0.0F)) {
            // The text is copied with a '\0' after it, which the length count below and the
            // lookahead reads rely on; markup lookahead reads up to six characters past the
            // current one.
            text.getChars(0, text.length(), this.textChars, 0);
            this.textChars[text.length()] = '\0';
            this.textPaint.getTextWidths(this.textChars, 0, text.length(), this.charWidths);
            int savedCharCount = 0;
            float savedBreakWidth = 0.0F;
            float breakWidth = 0.0F;
            int rowWidth;
            int rowHeight;
            if (op == 0) {
               int totalHeight = this.textHeight(text, boxWidth, boxHeight, page, start, sprites, firstLine, lastLine);
               rowWidth = this.textWidth(text, boxWidth, boxHeight, page, start, sprites, 0, 0);
               rowHeight = this.textHeight(text, boxWidth, boxHeight, page, start, sprites, 0, 0);
               // Align bit 0x20 centres the block vertically in boxHeight and bit 2 puts it at the
               // bottom; with total height 60 in a 100-high box, 0x20 moves y down by 20.
               if ((align & 0x20) == 32) {
                  y += (boxHeight - totalHeight) / 2.0F;
               }

               if ((align & 2) == 2) {
                  y += boxHeight - totalHeight;
               }
            } else {
               rowWidth = 0;
               rowHeight = 0;
            }

            int lineCharCount = 0;
            int currentPage = 0;
            int charCount = MathUtil.charArrayLength(this.textChars);
            int lineIndex = 0;
            int lineAdvance = lineHeight + this.textSpacing;
            // A page starting at a backquote skips it, so an offset taken from a page break begins
            // on the next page's first character.
            if (this.textChars[start] == '`') {
               start++;
            }

            float maxLineWidth = 0.0F;
            float drawX = x;
            float segmentX = 0.0F;
            int pos = start;
            int breakPos = 0;
            float lineWidth = 0.0F;
            int forceBreak = 0;
            offsetY = 0;
            // The loop runs to the end of the text, except that in op 0 on the requested page and
            // lines it also stops once the clip test on y + offsetY fails.
            while (pos < charCount && (currentPage != page || lineIndex < firstLine || lineIndex > lastLine || op != 0 || !(y - this.clipY + offsetY > this.clipY + this.clipHeight))) {
               // When another line would not fit in boxHeight, layout moves to the next page and
               // stops after the requested one; with boxHeight 100 and advance 26 a page holds
               // lines at 0, 26 and 52, since 78 + 26 = 104.
               if (offsetY + lineAdvance > boxHeight) {
                  if (++currentPage > page) {
                     break;
                  }

                  lineWidth = 0.0F;
                  offsetY = 0;
                  segmentX = 0.0F;
                  breakPos = 0;
               }

               char ch = this.textChars[pos];
               float nextLineWidth;
               markup: {
                  // A bar followed by two digits records a marker, so |07 gives 7; op 4 returns
                  // the last marker met. The width assignments here, undone by the swap at the
                  // loop end, leave both widths unchanged.
                  if (ch == '|') {
                     marker = (this.textChars[pos + 1] - 48) * 10 + (this.textChars[pos + 2] - 48);
                     nextLineWidth = lineWidth;
                     lineWidth = breakWidth;
                     pos += 2;
                  } else if (lineCharCount == 0 && ch == ' ' && breakPos == 0) {
                     nextLineWidth = lineWidth;
                     lineWidth = breakWidth;
                  } else if (ch != '\r') {
                     // A newline, like the carriage return handled at the end of this chain,
                     // leaves both widths unchanged and adds nothing to the line.
                     if (ch == '\n') {
                        nextLineWidth = lineWidth;
                        lineWidth = breakWidth;
                     } else if (ch == '`') {
                        if (currentPage == page) {
                           break;
                        }

                        currentPage++;
                        offsetY = 0;
                        lineCharCount = 0;
                        segmentX = 0.0F;
                        breakPos = 0;
                        nextLineWidth = 0.0F;
                        lineWidth = breakWidth;
                     } else {
                        int charPos;
                        if (ch == '$') {
                           if (this.textChars[pos + 1] != '@') {
                              if (this.textChars[pos + 1] == '#') {
                                 // Text gathered before the icon is drawn first at segmentX, and
                                 // lineCharCount restarts so text after the icon forms a new run.
                                 if (lineIndex >= firstLine && lineIndex <= lastLine && lineCharCount > 0) {
                                    if (op == 0) {
                                       if ((align & 0x10) == 16) {
                                          drawX = (boxWidth - rowWidth) / 2.0F + x;
                                       }

                                       if ((align & 8) == 8) {
                                          drawX += boxWidth - rowWidth;
                                       }

                                       this.lineChars[lineCharCount] = '\0';
                                       if (currentPage == page) {
                                          this.drawText(this.lineChars, drawX + segmentX, offsetY + y + (rowHeight - lineHeight) / 2, 0);
                                       }

                                       drawX = x;
                                    }

                                    lineCharCount = 0;
                                 }

                                 // The icon index is the single digit after '#', so '$#3' draws
                                 // sprite 3.
                                 int iconIndex = this.textChars[pos + 2] - 48;
                                 pos += 2;
                                 if (sprites != null) {
                                    int iconWidth = sprites.getWidth(iconIndex);
                                    int iconHeight = sprites.getHeight(iconIndex);
                                    float iconWidthF = iconWidth;
                                    float iconX;
                                    // The icon moves to a new line when it would pass boxWidth or
                                    // a break was forced.
                                    if (!(lineWidth + iconWidthF > boxWidth) && forceBreak != 1) {
                                       iconX = lineWidth;
                                    } else {
                                       if (currentPage == page) {
                                          if (lineIndex >= firstLine && lineIndex <= lastLine) {
                                             if (!(maxLineWidth < lineWidth)) {
                                                lineWidth = maxLineWidth;
                                             }

                                             offsetY += lineAdvance;
                                          } else {
                                             lineWidth = maxLineWidth;
                                          }

                                          lineIndex++;
                                          lineAdvance = lineHeight + this.textSpacing;
                                          if (op == 0) {
                                             rowWidth = this.textWidth(text, boxWidth, boxHeight, page, start, sprites, lineIndex, lineIndex);
                                             rowHeight = this.textHeight(text, boxWidth, boxHeight, page, start, sprites, lineIndex, lineIndex);
                                             maxLineWidth = lineWidth;
                                          } else {
                                             maxLineWidth = lineWidth;
                                          }
                                       }

                                       lineCharCount = 0;
                                       if (lineIndex > lastLine) {
                                          segmentX = 0.0F;
                                          lineWidth = 0.0F;
                                          break;
                                       }

                                       lineWidth = 0.0F;
                                       lineCharCount = 0;
                                       iconX = 0.0F;
                                       forceBreak = 0;
                                    }

                                    if (lineIndex >= firstLine && lineIndex <= lastLine && op == 0) {
                                       if ((align & 0x10) == 16) {
                                          drawX = (boxWidth - rowWidth) / 2.0F + x;
                                       }

                                       if ((align & 8) == 8) {
                                          drawX += boxWidth - rowWidth;
                                       }

                                       if (currentPage == page) {
                                          // The mask is cleared while the icon is drawn and put
                                          // back after, so icons are drawn unmasked.
                                          int savedMaskId = this.maskId;
                                          Mask savedMask = this.maskTexture;
                                          this.clearMask();
                                          // The icon is centred in the row with integer division:
                                          // row height 30 and icon 20 place it 5 down. The huge
                                          // source size is cut to the image size by drawImageCore,
                                          // so the whole sprite is drawn.
                                          this.drawImageSized(sprites.getImage(iconIndex), iconX + drawX, (rowHeight - iconHeight) / 2 + (offsetY + y), iconWidth, iconHeight, 0,
                                                0.0F, 0.0F, 1E08F, 1E08F);
                                          this.setMask(savedMaskId, savedMask);
                                       }

                                       drawX = x;
                                    }

                                    // Text after the icon starts at segmentX, just past it, and a
                                    // taller icon raises this line's advance.
                                    segmentX = lineWidth + iconWidthF;
                                    if (lineAdvance <= iconHeight) {
                                       lineAdvance = iconHeight;
                                    }

                                    nextLineWidth = segmentX;
                                    lineWidth = breakWidth;
                                    breakPos = 0;
                                    break markup;
                                 }

                                 // Without a sprite sheet the icon code is consumed and nothing is
                                 // drawn for it.
                                 nextLineWidth = lineWidth;
                                 segmentX = lineWidth;
                                 breakPos = 0;
                                 lineWidth = breakWidth;
                                 break markup;
                              }

                              // A color code first draws the text gathered so far in the old
                              // color, so each color run goes out as its own drawText call.
                              if (lineIndex >= firstLine && lineIndex <= lastLine && lineCharCount > 0) {
                                 if (op == 0) {
                                    if ((align & 0x10) == 16) {
                                       drawX = (boxWidth - rowWidth) / 2.0F + x;
                                    }

                                    if ((align & 8) == 8) {
                                       drawX += boxWidth - rowWidth;
                                    }

                                    this.lineChars[lineCharCount] = '\0';
                                    if (currentPage == page) {
                                       this.drawText(this.lineChars, drawX + segmentX, offsetY + y + (rowHeight - lineHeight) / 2, 0);
                                    }

                                    drawX = x;
                                 }

                                 savedCharCount = 0;
                              } else {
                                 savedCharCount = lineCharCount;
                              }

                              if (op == 0) {
                                 // Six hex digits are read high to low, 4 bits each, accepting
                                 // either case; '$ff8000' gives 0xFF8000. A code starting with z
                                 // or Z returns to the fill color the call started with.
                                 if (this.textChars[pos + 1] != 'z' && this.textChars[pos + 1] != 'Z') {
                                    int color = 0;
                                    for (int digit = 0; digit < 6; digit++) {
                                       int index = pos + 1 + digit;
                                       if (this.textChars[index] >= 'a' && this.textChars[index] <= 'f') {
                                          color |= this.textChars[index] - 97 + 10 << (5 - digit) * 4;
                                       } else if (this.textChars[index] >= 'A' && this.textChars[index] <= 'F') {
                                          color |= this.textChars[index] - 65 + 10 << (5 - digit) * 4;
                                       } else {
                                          color |= this.textChars[index] - 48 << (5 - digit) * 4;
                                       }
                                    }

                                    this.setFillColor(color);
                                 } else {
                                    this.setFillColor(defaultColor);
                                 }
                              }

                              // The '$' and the six characters after it are consumed in both
                              // cases; breakPos just past the code lets a wrap restart right after
                              // it.
                              pos += 6;
                              nextLineWidth = lineWidth;
                              lineCharCount = savedCharCount;
                              breakPos = pos + 1;
                              savedBreakWidth = lineWidth;
                              segmentX = lineWidth;
                              break markup;
                           }

                           charPos = pos + 1;
                        } else {
                           charPos = pos;
                        }

                        // A '@' sets forceBreak, so the fit test below fails and the line ends at
                        // this point.
                        if (ch == '@') {
                           forceBreak = 1;
                           charPos++;
                        }

                        int breakCharCount;
                        float breakLineWidth;
                        // For an ordinary character pos is set back to the last recorded break, so
                        // if it overflows the loop resumes from that break and the partial word
                        // moves to the next line; a space or '@' records a new break instead.
                        if (ch != '@' && ch != ' ') {
                           breakLineWidth = savedBreakWidth;
                           breakCharCount = savedCharCount;
                           pos = breakPos;
                        } else {
                           breakWidth = segmentX;
                           breakLineWidth = lineWidth;
                           breakCharCount = lineCharCount;
                           pos = charPos;
                        }

                        // Character widths are cut to whole pixels, so 7.6 counts as 7, and a
                        // forced break adds no width.
                        float charWidth = 0.0F;
                        if (forceBreak == 0) {
                           charWidth = (int) this.charWidths[charPos];
                        }

                        // The character fits, so it is added to the line and the break bookkeeping
                        // moves forward.
                        if (!(lineWidth + charWidth > boxWidth) && forceBreak != 1) {
                           nextLineWidth = lineWidth + charWidth;
                           if (op == 0) {
                              this.lineChars[lineCharCount] = this.textChars[charPos];
                           }

                           lineCharCount++;
                           breakPos = pos;
                           pos = charPos;
                           lineWidth = breakWidth;
                           savedBreakWidth = breakLineWidth;
                           savedCharCount = breakCharCount;
                        } else {
                           // With a break recorded (pos above 0) the line is cut at that break and
                           // the next line starts empty; with none, pos is 0 and the line is cut
                           // at this character instead.
                           float restartWidth;
                           if (pos > 0) {
                              breakPos = 0;
                              savedBreakWidth = 0.0F;
                              savedCharCount = 0;
                              restartWidth = 0.0F;
                           } else {
                              restartWidth = breakWidth;
                              savedCharCount = breakCharCount;
                              breakPos = pos;
                              pos = charPos;
                              breakCharCount = lineCharCount;
                              savedBreakWidth = breakLineWidth;
                              breakLineWidth = lineWidth;
                              breakWidth = segmentX;
                           }

                           // Only lines inside firstLine..lastLine are drawn and counted in
                           // offsetY and maxLineWidth.
                           if (lineIndex >= firstLine && lineIndex <= lastLine) {
                              if (breakCharCount > 0 && op == 0) {
                                 if ((align & 0x10) == 16) {
                                    drawX = (boxWidth - rowWidth) / 2.0F + x;
                                 }

                                 if ((align & 8) == 8) {
                                    drawX += boxWidth - rowWidth;
                                 }

                                 this.lineChars[breakCharCount] = '\0';
                                 if (currentPage == page) {
                                    // Each line is drawn at y + offsetY, moved down by (rowHeight
                                    // - lineHeight) / 2 so text sits centred in a row made taller
                                    // by an icon.
                                    this.drawText(this.lineChars, drawX + breakWidth, offsetY + y + (rowHeight - lineHeight) / 2, 0);
                                 }

                                 drawX = x;
                              }

                              if (maxLineWidth < breakLineWidth) {
                                 maxLineWidth = breakLineWidth;
                              }

                              offsetY += lineAdvance;
                           }

                           lineIndex++;
                           lineAdvance = lineHeight + this.textSpacing;
                           // op 0 measures the next line's width and height with two nested passes
                           // (op 3 and op 1 over that one line) for alignment; they copy the same
                           // text into textChars and charWidths, so this pass reads the same data
                           // after they return.
                           if (op == 0) {
                              rowWidth = this.textWidth(text, boxWidth, boxHeight, page, start, sprites, lineIndex, lineIndex);
                              rowHeight = this.textHeight(text, boxWidth, boxHeight, page, start, sprites, lineIndex, lineIndex);
                           }

                           // Past lastLine the loop stops, and the default op returns the position
                           // reached so a caller can continue from it.
                           if (lineIndex > lastLine) {
                              segmentX = 0.0F;
                              lineWidth = 0.0F;
                              lineCharCount = 0;
                              break;
                           }

                           segmentX = 0.0F;
                           lineWidth = restartWidth;
                           nextLineWidth = 0.0F;
                           forceBreak = 0;
                           lineCharCount = 0;
                           // This decrement cancels the increment at the loop end, so the
                           // character at pos is laid out again on the new line.
                           pos--;
                        }
                     }
                  } else {
                     nextLineWidth = lineWidth;
                     lineWidth = breakWidth;
                  }
               }

               pos++;
               breakWidth = lineWidth;
               lineWidth = nextLineWidth;
            }

            // The last line is drawn and counted here, since the loop only emits lines when they
            // break.
            if (lineIndex >= firstLine && lineIndex <= lastLine) {
               if (lineCharCount > 0 && op == 0) {
                  if ((align & 0x10) == 16) {
                     drawX = x + (boxWidth - rowWidth) / 2.0F;
                  }

                  if ((align & 8) == 8) {
                     drawX += boxWidth - rowWidth;
                  }

                  this.lineChars[lineCharCount] = '\0';
                  if (currentPage == page) {
                     this.drawText(this.lineChars, drawX + segmentX, offsetY + y + (rowHeight - lineHeight) / 2, 0);
                  }
               }

               // op 3 adds 1 to a nonzero widest line, so 119 returns 120.
               maxLineWidth = maxLineWidth < lineWidth ? lineWidth : maxLineWidth;
               offsetY += lineAdvance;
            }

            int nextLineIndex = lineIndex + 1;
            int nextLineAdvance = this.textSpacing + lineHeight;
            // With size 20 and spacing 4, three lines give op 1 a height of 3 * 26 = 78; op 2
            // returns the page index reached plus 1.
            switch (op) {
               case 1:
                  return offsetY;
               case 2:
                  return currentPage + 1;
               case 3:
                  return (int) (maxLineWidth > 0.0F ? maxLineWidth + 1.0F : maxLineWidth);
               case 4:
                  return marker;
               default:
                  return pos;
            }
         }

         offsetY = -1;
      }

      return offsetY;
   }

   public int drawTextBlock(String text, float x, float y, int anchor, float width, float height) {
      return this.layoutText(text, x, y, anchor, width, height, 0, 0, 0, null, 0, 9999);
   }

   /**
    * Draws one page starting at char offset, with icons taken from sprites.
    */
   public int drawTextBlock(String text, float x, float y, int anchor, float width, float height, int page, int offset, SpriteSheet sprites) {
      return this.layoutText(text, x, y, anchor, width, height, page, offset, 0, sprites, 0, 9999);
   }

   /**
    * Height in pixels of the text wrapped to width, as the sum of the line advances.
    */
   public int textHeight(String text, float width, float height) {
      return this.layoutText(text, 0.0F, 0.0F, 0, width, height, 0, 0, 1, null, 0, 9999);
   }

   public int textHeight(String text, float width, float height, int page, int offset) {
      return this.layoutText(text, 0.0F, 0.0F, 0, width, height, page, offset, 1, null, 0, 9999);
   }

   public int textHeight(String text, float width, float height, int page, int offset, SpriteSheet sprites) {
      return this.layoutText(text, 0.0F, 0.0F, 0, width, height, page, offset, 1, sprites, 0, 9999);
   }

   public int textHeight(String text, float width, float height, int page, int offset, SpriteSheet sprites, int startline, int lastline) {
      return this.layoutText(text, 0.0F, 0.0F, 0, width, height, page, offset, 1, sprites, startline, lastline);
   }

   /**
    * Widest line plus 1 pixel, or 0 when there is no line width.
    */
   public int textWidth(String text, float width, float height) {
      return this.layoutText(text, 0.0F, 0.0F, 0, width, height, 0, 0, 3, null, 0, 9999);
   }

   public int textWidth(String text, float width, float height, int page, int offset) {
      return this.layoutText(text, 0.0F, 0.0F, 0, width, height, page, offset, 3, null, 0, 9999);
   }

   public int textWidth(String text, float width, float height, int page, int offset, SpriteSheet sprites, int startline, int lastline) {
      return this.layoutText(text, 0.0F, 0.0F, 0, width, height, page, offset, 3, sprites, startline, lastline);
   }

   /**
    * Lowers the text size one step at a time until the wrapped height fits, leaving the Paint at
    * the returned size; starting at 20 and fitting at 17 takes three extra layouts. It stops at
    * size 0.
    */
   public int fitTextSize(String text, float width, float height) {
      int curSize = this.getTextSize();
      for (int curHeight = this.textHeight(text, width, height); curHeight > height && curSize > 0; curHeight = this.textHeight(text, width, height)) {
         curSize--;
         this.setTextSize(curSize);
      }

      return curSize;
   }

   public int fitTextSize(String text, float width, float height, int page, int offset, SpriteSheet sprites) {
      int curSize = this.getTextSize();
      for (int curHeight = this.textHeight(text, width, height, page, offset, sprites); curHeight > height && curSize > 0; curHeight = this.textHeight(text, width, height, page, offset, sprites)) {
         curSize--;
         this.setTextSize(curSize);
      }

      return curSize;
   }

   /**
    * Fills an axis-aligned rect in virtual units as a quad with corners top-left, top-right,
    * bottom-left, bottom-right.
    */
   public void fillRect(float x, float y, float width, float height) {
      this.fillPolygon(x, y, 0.0F, x + width, y, 0.0F, x, y + height, 0.0F, x + width, y + height, 0.0F);
   }

   /**
    * Fills a four-corner quad in the fill color through polygonBatch, with the same alpha, tint
    * and blend rules as image draws. In ortho mode y becomes -(height - y), so height 800 and y
    * 100 give -700; perspective y is passed unchanged.
    */
   public void fillPolygon(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4) {
      float localAlpha = this.fillAlpha * this.layerAlpha / 255.0F;
      if (this.renderMode == 2) {
         if (this.pauseFlag != 1 && this.clipWidth != 0.0F && this.clipHeight != 0.0F) {
            if (this.projectionMode == 1) {
               y1 = -(this.height - y1);
               y2 = -(this.height - y2);
               y3 = -(this.height - y3);
               y4 = -(this.height - y4);
            }

            if (this.tintFlag && this.tintColor != 16777215) {
               // Fill times tint, premultiplied by localAlpha inside setColorMultiplier; fill red
               // 1 with tint 0.5 at alpha 0.5 gives 0.25.
               this.setColorMultiplier(this.fillR * this.tintR, this.fillG * this.tintG, this.fillB * this.tintB, localAlpha);
            } else {
               this.setColorMultiplier(this.fillR, this.fillG, this.fillB, localAlpha);
            }

            if (this.shadowFlag) {
               this.setShadowColor(this.shadowX, this.shadowY, this.shadowRadius, this.shadowAlpha);
            } else {
               this.setShadowColor(0.0F, 0.0F, 0.0F, 0.0F);
            }

            if (this.outlineFlag && this.outlineAlpha != 0) {
               this.setOutlineColor(this.outlineR, this.outlineG, this.outlineB, this.outlineAlphaF);
            } else {
               this.setOutlineColor(0.0F, 0.0F, 0.0F, 0.0F);
            }

            int srcFactor = 1;
            int dstFactor = 771;
            if (this.blendEnabled) {
               if (this.blendMode == 4) {
                  srcFactor = 774;
                  dstFactor = 771;
               } else if (this.blendMode == 8) {
                  srcFactor = 1;
                  dstFactor = 1;
               } else if (this.blendMode == 3) {
                  srcFactor = 775;
                  dstFactor = 1;
               } else if (this.blendMode == 1) {
                  srcFactor = 1;
                  dstFactor = 769;
               } else if (this.blendMode == 2) {
                  srcFactor = 774;
                  dstFactor = 771;
               }
            }

            if (this.blendSrc != srcFactor || this.blendDst != dstFactor) {
               this.blendSrc = srcFactor;
               this.blendDst = dstFactor;
               GLES20.glBlendFunc(this.blendSrc, this.blendDst);
            }

            if (this.polygonBatch != null) {
               this.polygonBatch.setQuad(x1, y1, z1, x2, y2, z2, x3, y3, z3, x4, y4, z4);
               this.polygonBatch.draw(this);
            }
         }
      } else if (this.pauseFlag != 1 && this.clipWidth != 0.0F && this.clipHeight != 0.0F && this.gl != null) {
         if (this.projectionMode == 1) {
            y1 = -(this.height - y1);
            y2 = -(this.height - y2);
            y3 = -(this.height - y3);
            y4 = -(this.height - y4);
         }

         // The GL10 branch sends the fill premultiplied by localAlpha straight to glColor4f.
         this.gl.glPushMatrix();
         if (this.tintFlag && this.tintColor != 16777215) {
            this.gl.glColor4f(this.fillR * localAlpha * this.tintR, this.fillG * localAlpha * this.tintG, this.fillB * localAlpha * this.tintB, localAlpha);
         } else {
            this.gl.glColor4f(this.fillR * localAlpha, this.fillG * localAlpha, this.fillB * localAlpha, localAlpha);
         }

         int srcFactor = 1;
         int dstFactor = 771;
         if (this.blendEnabled) {
            if (this.blendMode == 4) {
               srcFactor = 774;
               dstFactor = 771;
            } else if (this.blendMode == 8) {
               srcFactor = 1;
               dstFactor = 1;
            } else if (this.blendMode == 3) {
               srcFactor = 775;
               dstFactor = 1;
            } else if (this.blendMode == 1) {
               srcFactor = 1;
               dstFactor = 769;
            } else if (this.blendMode == 2) {
               srcFactor = 774;
               dstFactor = 771;
            }
         }

         if (this.blendSrc != srcFactor || this.blendDst != dstFactor) {
            this.blendSrc = srcFactor;
            this.blendDst = dstFactor;
            this.gl.glBlendFunc(this.blendSrc, this.blendDst);
         }

         if (this.polygonBatch != null) {
            this.polygonBatch.setQuad(x1, y1, z1, x2, y2, z2, x3, y3, z3, x4, y4, z4);
            this.polygonBatch.draw(this);
         }

         this.gl.glPopMatrix();
      }
   }

   /**
    * Outlines the rect with four lines whose far edges sit at x + width - 1 and y + height - 1, so
    * a 10x10 rect at 0 covers pixels 0 to 9.
    */
   public void drawRectOutline(float x, float y, float width, float height) {
      float topRightX = x + width - 1.0F;
      float bottomRightX = x + width - 1.0F;
      float bottomRightY = y + height - 1.0F;
      float bottomLeftY = y + height - 1.0F;
      this.drawLine(x, y, topRightX, y);
      this.drawLine(topRightX, y, bottomRightX, bottomRightY);
      this.drawLine(bottomRightX, bottomRightY, x, bottomLeftY);
      this.drawLine(x, bottomLeftY, x, y);
   }

   /**
    * Same corner layout as fillRect, drawn through shapeBatch.
    */
   public void fillRectShape(float x, float y, float width, float height) {
      this.fillShape(x, y, 0.0F, x + width, y, 0.0F, x, y + height, 0.0F, x + width, y + height, 0.0F);
   }

   /**
    * Same steps as fillPolygon, handing the quad to shapeBatch instead.
    */
   public void fillShape(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4) {
      float localAlpha = this.fillAlpha * this.layerAlpha / 255.0F;
      if (this.renderMode == 2) {
         if (this.pauseFlag != 1 && this.clipWidth != 0.0F && this.clipHeight != 0.0F) {
            if (this.projectionMode == 1) {
               y1 = -(this.height - y1);
               y2 = -(this.height - y2);
               y3 = -(this.height - y3);
               y4 = -(this.height - y4);
            }

            if (this.tintFlag && this.tintColor != 16777215) {
               this.setColorMultiplier(this.fillR * this.tintR, this.fillG * this.tintG, this.fillB * this.tintB, localAlpha);
            } else {
               this.setColorMultiplier(this.fillR, this.fillG, this.fillB, localAlpha);
            }

            if (this.shadowFlag) {
               this.setShadowColor(this.shadowX, this.shadowY, this.shadowRadius, this.shadowAlpha);
            } else {
               this.setShadowColor(0.0F, 0.0F, 0.0F, 0.0F);
            }

            if (this.outlineFlag && this.outlineAlpha != 0) {
               this.setOutlineColor(this.outlineR, this.outlineG, this.outlineB, this.outlineAlphaF);
            } else {
               this.setOutlineColor(0.0F, 0.0F, 0.0F, 0.0F);
            }

            int srcFactor = 1;
            int dstFactor = 771;
            if (this.blendEnabled) {
               if (this.blendMode == 4) {
                  srcFactor = 774;
                  dstFactor = 771;
               } else if (this.blendMode == 8) {
                  srcFactor = 1;
                  dstFactor = 1;
               } else if (this.blendMode == 3) {
                  srcFactor = 775;
                  dstFactor = 1;
               } else if (this.blendMode == 1) {
                  srcFactor = 1;
                  dstFactor = 769;
               } else if (this.blendMode == 2) {
                  srcFactor = 774;
                  dstFactor = 771;
               }
            }

            if (this.blendSrc != srcFactor || this.blendDst != dstFactor) {
               this.blendSrc = srcFactor;
               this.blendDst = dstFactor;
               GLES20.glBlendFunc(this.blendSrc, this.blendDst);
            }

            if (this.shapeBatch != null) {
               this.shapeBatch.setQuad(x1, y1, z1, x2, y2, z2, x3, y3, z3, x4, y4, z4);
               this.shapeBatch.draw(this);
            }
         }
      } else if (this.pauseFlag != 1 && this.clipWidth != 0.0F && this.clipHeight != 0.0F && this.gl != null) {
         if (this.projectionMode == 1) {
            y1 = -(this.height - y1);
            y2 = -(this.height - y2);
            y3 = -(this.height - y3);
            y4 = -(this.height - y4);
         }

         this.gl.glPushMatrix();
         if (this.tintFlag && this.tintColor != 16777215) {
            this.gl.glColor4f(this.fillR * localAlpha * this.tintR, this.fillG * localAlpha * this.tintG, this.fillB * localAlpha * this.tintB, localAlpha);
         } else {
            this.gl.glColor4f(this.fillR * localAlpha, this.fillG * localAlpha, this.fillB * localAlpha, localAlpha);
         }

         int srcFactor = 1;
         int dstFactor = 771;
         if (this.blendEnabled) {
            if (this.blendMode == 4) {
               srcFactor = 774;
               dstFactor = 771;
            } else if (this.blendMode == 8) {
               srcFactor = 1;
               dstFactor = 1;
            } else if (this.blendMode == 3) {
               srcFactor = 775;
               dstFactor = 1;
            } else if (this.blendMode == 1) {
               srcFactor = 1;
               dstFactor = 769;
            } else if (this.blendMode == 2) {
               srcFactor = 774;
               dstFactor = 771;
            }
         }

         if (this.blendSrc != srcFactor || this.blendDst != dstFactor) {
            this.blendSrc = srcFactor;
            this.blendDst = dstFactor;
            this.gl.glBlendFunc(this.blendSrc, this.blendDst);
         }

         if (this.shapeBatch != null) {
            this.shapeBatch.setQuad(x1, y1, z1, x2, y2, z2, x3, y3, z3, x4, y4, z4);
            this.shapeBatch.draw(this);
         }

         this.gl.glPopMatrix();
      }
   }

   /**
    * Draws a line at depth 0 in virtual units.
    */
   public void drawLine(float x1, float y1, float x2, float y2) {
      this.drawLineBatch(x1, y1, 0.0F, x2, y2, 0.0F);
   }

   /**
    * Draws one segment through lineBatch with the fill color and the same alpha, tint, blend and y
    * rules as fillPolygon.
    */
   public void drawLineBatch(float x1, float y1, float z1, float x2, float y2, float z2) {
      float localAlpha = this.fillAlpha * this.layerAlpha / 255.0F;
      if (this.renderMode == 2) {
         if (this.pauseFlag != 1 && this.clipWidth != 0.0F && this.clipHeight != 0.0F) {
            if (this.projectionMode == 1) {
               y1 = -(this.height - y1);
               y2 = -(this.height - y2);
            }

            if (this.tintFlag && this.tintColor != 16777215) {
               this.setColorMultiplier(this.fillR * this.tintR, this.fillG * this.tintG, this.fillB * this.tintB, localAlpha);
            } else {
               this.setColorMultiplier(this.fillR, this.fillG, this.fillB, localAlpha);
            }

            if (this.shadowFlag) {
               this.setShadowColor(this.shadowX, this.shadowY, this.shadowRadius, this.shadowAlpha);
            } else {
               this.setShadowColor(0.0F, 0.0F, 0.0F, 0.0F);
            }

            if (this.outlineFlag && this.outlineAlpha != 0) {
               this.setOutlineColor(this.outlineR, this.outlineG, this.outlineB, this.outlineAlphaF);
            } else {
               this.setOutlineColor(0.0F, 0.0F, 0.0F, 0.0F);
            }

            int srcFactor = 1;
            int dstFactor = 771;
            if (this.blendEnabled) {
               if (this.blendMode == 4) {
                  srcFactor = 774;
                  dstFactor = 771;
               } else if (this.blendMode == 8) {
                  srcFactor = 1;
                  dstFactor = 1;
               } else if (this.blendMode == 3) {
                  srcFactor = 775;
                  dstFactor = 1;
               } else if (this.blendMode == 1) {
                  srcFactor = 1;
                  dstFactor = 769;
               } else if (this.blendMode == 2) {
                  srcFactor = 774;
                  dstFactor = 771;
               }
            }

            if (this.blendSrc != srcFactor || this.blendDst != dstFactor) {
               this.blendSrc = srcFactor;
               this.blendDst = dstFactor;
               GLES20.glBlendFunc(this.blendSrc, this.blendDst);
            }

            if (this.lineBatch != null) {
               this.lineBatch.setLine(x1, y1, z1, x2, y2, z2);
               this.lineBatch.draw(this);
            }
         }
      } else if (this.pauseFlag != 1 && this.clipWidth != 0.0F && this.clipHeight != 0.0F && this.gl != null) {
         if (this.projectionMode == 1) {
            y1 = -(this.height - y1);
            y2 = -(this.height - y2);
         }

         this.gl.glPushMatrix();
         if (this.tintFlag && this.tintColor != 16777215) {
            this.gl.glColor4f(this.fillR * localAlpha * this.tintR, this.fillG * localAlpha * this.tintG, this.fillB * localAlpha * this.tintB, localAlpha);
         } else {
            this.gl.glColor4f(this.fillR * localAlpha, this.fillG * localAlpha, this.fillB * localAlpha, localAlpha);
         }

         int srcFactor = 1;
         int dstFactor = 771;
         if (this.blendEnabled) {
            if (this.blendMode == 4) {
               srcFactor = 774;
               dstFactor = 771;
            } else if (this.blendMode == 8) {
               srcFactor = 1;
               dstFactor = 1;
            } else if (this.blendMode == 3) {
               srcFactor = 775;
               dstFactor = 1;
            } else if (this.blendMode == 1) {
               srcFactor = 1;
               dstFactor = 769;
            } else if (this.blendMode == 2) {
               srcFactor = 774;
               dstFactor = 771;
            }
         }

         if (this.blendSrc != srcFactor || this.blendDst != dstFactor) {
            this.blendSrc = srcFactor;
            this.blendDst = dstFactor;
            this.gl.glBlendFunc(this.blendSrc, this.blendDst);
         }

         if (this.lineBatch != null) {
            this.lineBatch.setLine(x1, y1, z1, x2, y2, z2);
            this.lineBatch.draw(this);
         }

         this.gl.glPopMatrix();
      }
   }

   /**
    * Only the low 24 bits reach fillR, fillG and fillB; alpha comes from setOpacity. 0 is stored
    * as 1, and 0x804020 gives about 0.502, 0.251 and 0.125.
    */
   public void setFillColor(int color) {
      if (color == 0) {
         color = 1;
      }

      if (this.fillColor != color) {
         this.fillColor = color;
         this.fillR = (color >> 16 & 0xff) / 255.0F;
         this.fillG = (color >> 8 & 0xff) / 255.0F;
         this.fillB = (color & 0xff) / 255.0F;
      }
   }

   public int getFillColor() {
      return this.fillColor;
   }

   /**
    * Stores premultiplied color, each channel times alpha, then alpha; (1, 0.5, 0, 0.4) becomes
    * (0.4, 0.2, 0, 0.4).
    */
   public void setColorMultiplier(float r, float g, float b, float alpha) {
      this.colorMultiplier[0] = r * alpha;
      this.colorMultiplier[1] = g * alpha;
      this.colorMultiplier[2] = b * alpha;
      this.colorMultiplier[3] = alpha;
   }

   /**
    * Stored as given, not premultiplied; draws pass the shadow offset, radius and alpha through
    * these four slots.
    */
   public void setShadowColor(float r, float g, float b, float alpha) {
      this.shadowColor[0] = r;
      this.shadowColor[1] = g;
      this.shadowColor[2] = b;
      this.shadowColor[3] = alpha;
   }

   /**
    * Premultiplied like setColorMultiplier.
    */
   public void setOutlineColor(float r, float g, float b, float alpha) {
      this.outlineColor4[0] = r * alpha;
      this.outlineColor4[1] = g * alpha;
      this.outlineColor4[2] = b * alpha;
      this.outlineColor4[3] = alpha;
   }

   /**
    * setAmbientColor, setHighlightColor and setFadeColor all store r, g and b premultiplied by
    * alpha, followed by alpha.
    */
   public void setAmbientColor(float r, float g, float b, float alpha) {
      this.ambientColor[0] = r * alpha;
      this.ambientColor[1] = g * alpha;
      this.ambientColor[2] = b * alpha;
      this.ambientColor[3] = alpha;
   }

   public void setHighlightColor(float r, float g, float b, float alpha) {
      this.highlightColor[0] = r * alpha;
      this.highlightColor[1] = g * alpha;
      this.highlightColor[2] = b * alpha;
      this.highlightColor[3] = alpha;
   }

   public void setFadeColor(float r, float g, float b, float alpha) {
      this.fadeColor4[0] = r * alpha;
      this.fadeColor4[1] = g * alpha;
      this.fadeColor4[2] = b * alpha;
      this.fadeColor4[3] = alpha;
   }

   /**
    * Sets three corners (-1, h, -1), (-1, h, 1) and (1, h, 1) on the plane y = h.
    */
   public void setCornerHeight(float height) {
      this.cornerPoints3[0][0] = -1.0F;
      this.cornerPoints3[0][1] = height;
      this.cornerPoints3[0][2] = -1.0F;
      this.cornerPoints3[1][0] = -1.0F;
      this.cornerPoints3[1][1] = height;
      this.cornerPoints3[1][2] = 1.0F;
      this.cornerPoints3[2][0] = 1.0F;
      this.cornerPoints3[2][1] = height;
      this.cornerPoints3[2][2] = 1.0F;
   }

   /**
    * Unpacks three xyz arrays, each of which needs at least three elements.
    */
   public void addVertex(float x, float y, float z, float[] point1, float[] point2, float[] point3, float alpha) {
      this.addVertex(x, y, z, point1[0], point1[1], point1[2], point2[0], point2[1], point2[2], point3[0], point3[1], point3[2], alpha);
   }

   /**
    * Appends one vertex; once four are held, or when alpha is at or below 0, the vertex is dropped
    * without error. Values go to index vertexCount * 3, so the third vertex fills indices 6 to 8.
    */
   public void addVertex(float x0, float y0, float z0, float x1, float y1, float z1, float u0, float v0, float w0, float u1, float v1, float w1, float alpha) {
      if (this.vertexCount < 4 && !(alpha <= 0.0F)) {
         this.vertex0[this.vertexCount * 3 + 0] = x0;
         this.vertex0[this.vertexCount * 3 + 1] = y0;
         this.vertex0[this.vertexCount * 3 + 2] = z0;
         this.vertex1[this.vertexCount * 3 + 0] = x1;
         this.vertex1[this.vertexCount * 3 + 1] = y1;
         this.vertex1[this.vertexCount * 3 + 2] = z1;
         this.texCoord0[this.vertexCount * 3 + 0] = u0;
         this.texCoord0[this.vertexCount * 3 + 1] = v0;
         this.texCoord0[this.vertexCount * 3 + 2] = w0;
         this.texCoord1[this.vertexCount * 3 + 0] = u1;
         this.texCoord1[this.vertexCount * 3 + 1] = v1;
         this.texCoord1[this.vertexCount * 3 + 2] = w1;
         this.vertexAlpha[this.vertexCount] = alpha;
         this.vertexCount++;
      }
   }

   /**
    * Empties the set and zeroes all four slots so no stale vertex data remains.
    */
   public void clearVertices() {
      this.vertexCount = 0;
      for (int i = 0; i < 4; i++) {
         this.vertex0[i * 3 + 0] = 0.0F;
         this.vertex0[i * 3 + 1] = 0.0F;
         this.vertex0[i * 3 + 2] = 0.0F;
         this.vertex1[i * 3 + 0] = 0.0F;
         this.vertex1[i * 3 + 1] = 0.0F;
         this.vertex1[i * 3 + 2] = 0.0F;
         this.texCoord0[i * 3 + 0] = 0.0F;
         this.texCoord0[i * 3 + 1] = 0.0F;
         this.texCoord0[i * 3 + 2] = 0.0F;
         this.texCoord1[i * 3 + 0] = 0.0F;
         this.texCoord1[i * 3 + 1] = 0.0F;
         this.texCoord1[i * 3 + 2] = 0.0F;
         this.vertexAlpha[i] = 0.0F;
      }
   }

   public void setTranslation(float x, float y, float z) {
      this.translation[0] = x;
      this.translation[1] = y;
      this.translation[2] = z;
   }

   /**
    * Clamps to 0..255 and mirrors the result into fillAlpha: 300 gives 255 and fillAlpha 1, 128
    * gives about 0.502.
    */
   public void setOpacity(int opacity) {
      int max = 255;
      if (opacity < 0) {
         opacity = 0;
      }

      this.opacity = opacity <= 255 ? opacity : max;
      this.fillAlpha = this.opacity / 255.0F;
   }

   public void resetOpacity() {
      this.setOpacity(255);
   }

   public int getOpacity() {
      return this.opacity;
   }

   /**
    * Clamps to 0..255; unlike setOpacity it changes no other field.
    */
   public void setLayerAlpha(int alpha) {
      int max = 255;
      if (alpha < 0) {
         alpha = 0;
      }

      this.layerAlpha = alpha <= 255 ? alpha : max;
   }

   public void resetLayerAlpha() {
      this.setLayerAlpha(255);
   }

   public int getLayerAlpha() {
      return this.layerAlpha;
   }

   public void enableFlipX() {
      this.flipX = 1;
   }

   public void disableFlipX() {
      this.flipX = 0;
   }

   public void enableFlipY() {
      this.flipY = 1;
   }

   public void disableFlipY() {
      this.flipY = 0;
   }

   /**
    * Wraps the angle into [0, 360): -90 gives 270 and 450 gives 90.
    */
   public void setRotationZ(float angle) {
      float wrapped = angle % 360.0F;
      this.rotationZ = wrapped < 0.0F ? wrapped + 360.0F : wrapped;
   }

   public void resetRotationZ() {
      this.rotationZ = 0.0F;
   }

   public void setRotationX(float angle) {
      float wrapped = angle % 360.0F;
      this.rotationX = wrapped < 0.0F ? wrapped + 360.0F : wrapped;
   }

   public void setRotationY(float angle) {
      float wrapped = angle % 360.0F;
      this.rotationY = wrapped < 0.0F ? wrapped + 360.0F : wrapped;
   }

   /**
    * Parameters are positions 1..3 in z, x, y order, so (3, 1, 2) turns X first, then Y, then Z.
    * Axes sharing a position are turned in x, y, z order, and a position outside 1..3 drops that
    * axis.
    */
   public void setAxisOrder(int zOrder, int xOrder, int yOrder) {
      this.xAxisOrder = xOrder;
      this.yAxisOrder = yOrder;
      this.zAxisOrder = zOrder;
   }

   /**
    * Takes effect on the next draw, using the factor table in drawImageCore.
    */
   public void setBlendMode(int blendMode) {
      this.blendMode = blendMode;
   }

   public void resetBlendMode() {
      this.blendMode = 0;
   }

   public int getBlendMode() {
      return this.blendMode;
   }

   /**
    * The offset and radius reach the GLES20 shadow slots on the next draw while shadowFlag is set.
    */
   public void setShadow(float x, float y, float radius) {
      this.shadowX = x;
      this.shadowY = y;
      this.shadowRadius = radius;
      this.shadowAlpha = 0.0F;
   }

   public void resetShadow() {
      this.shadowX = 0.0F;
      this.shadowY = 0.0F;
      this.shadowRadius = 0.0F;
      this.shadowAlpha = 0.0F;
   }

   /**
    * Clamps alpha to 0..255 and unpacks only on a change; (0xFF0000, 128) gives outlineR 1 and
    * outlineAlphaF about 0.502.
    */
   public void setOutline(int color, int alpha) {
      int clamped = 255;
      if (alpha < 0) {
         alpha = 0;
      }

      if (alpha <= 255) {
         clamped = alpha;
      }

      if (this.outlineColor != color || this.outlineAlpha != clamped) {
         this.outlineColor = color;
         this.outlineAlpha = clamped;
         this.outlineAlphaF = this.outlineAlpha / 255.0F;
         this.outlineR = (this.outlineColor >> 16 & 0xff) / 255.0F;
         this.outlineG = (this.outlineColor >> 8 & 0xff) / 255.0F;
         this.outlineB = (this.outlineColor & 0xff) / 255.0F;
      }
   }

   /**
    * Draws test outlineAlpha, so zeroing it turns the outline off while outlineR, outlineG,
    * outlineB and outlineAlphaF keep their old values.
    */
   public void resetOutline() {
      this.outlineColor = 0;
      this.outlineAlpha = 0;
   }

   /**
    * Unpacks only on a change; 0xFFFFFF means no tint.
    */
   public void setTint(int color) {
      if (this.tintColor != color) {
         this.tintColor = color;
         this.tintFactor = 1.0F;
         this.tintR = (this.tintColor >> 16 & 0xff) / 255.0F;
         this.tintG = (this.tintColor >> 8 & 0xff) / 255.0F;
         this.tintB = (this.tintColor & 0xff) / 255.0F;
      }
   }

   /**
    * Multiplies the tint channel by channel by a packed color and repacks tintColor by truncation;
    * white times 0xFF0000 gives tint 1, 0, 0 and tintColor 0xFF0000.
    */
   public void multiplyTint(int color) {
      this.tintFactor = 1.0F;
      this.tintR *= (color >> 16 & 0xff) / 255.0F;
      this.tintG *= (color >> 8 & 0xff) / 255.0F;
      this.tintB *= (color & 0xff) / 255.0F;
      this.tintColor = (int) (this.tintR * 255.0F) << 16 | (int) (this.tintG * 255.0F) << 8 | (int) (this.tintB * 255.0F);
   }

   /**
    * Sets the tint from fractions and packs tintColor by truncating 255 times each channel.
    */
   public void setTint(float r, float g, float b) {
      this.tintColor = (int) (255.0F * r) << 16 | (int) (255.0F * g) << 8 | (int) (255.0F * b);
      this.tintFactor = 1.0F;
      this.tintR = r;
      this.tintG = g;
      this.tintB = b;
   }

   /**
    * Multiplies the current tint by fractions; fadeFbo uses it to darken by brightness / 255.
    */
   public void multiplyTint(float r, float g, float b) {
      float newR = this.tintR * r;
      float newG = this.tintG * g;
      float newB = this.tintB * b;
      this.tintColor = (int) (255.0F * newR) << 16 | (int) (255.0F * newG) << 8 | (int) (255.0F * newB);
      this.tintFactor = 1.0F;
      this.tintR = newR;
      this.tintG = newG;
      this.tintB = newB;
   }

   /** Adds to the tint channels (past 1 brightens): a color flash over what is drawn next. */
   public void addColor(float r, float g, float b) {
      this.setTint(this.tintR + r, this.tintG + g, this.tintB + b);
   }

   /**
    * White tint, which the draw methods skip.
    */
   public void resetTint() {
      this.tintColor = 16777215;
      this.tintFactor = 1.0F;
      this.tintR = 1.0F;
      this.tintG = 1.0F;
      this.tintB = 1.0F;
   }

   public int getTint() {
      return this.tintColor;
   }

   /**
    * A single-level snapshot: a second call overwrites the first, so saves do not nest. maskId,
    * rotationMode, projectionMode, the shader and GL-side state such as depth and stencil settings
    * are not part of it.
    */
   public void saveState() {
      this.savedOpacity = this.opacity;
      this.savedLayerAlpha = this.layerAlpha;
      this.savedFlipEnabled = this.flipEnabled;
      this.savedBlendEnabled = this.blendEnabled;
      this.savedFadeEnabled = this.fadeEnabled;
      this.savedRotationEnabled = this.rotationEnabled;
      this.savedShadowFlag = this.shadowFlag;
      this.savedOutlineFlag = this.outlineFlag;
      this.savedTintFlag = this.tintFlag;
      this.savedUserFlag = this.userFlag;
      this.savedUserFlag2 = this.userFlag2;
      this.savedFlipX = this.flipX;
      this.savedFlipY = this.flipY;
      this.savedBlendMode = this.blendMode;
      this.savedFadeAlpha = this.fadeAlpha;
      this.savedRotationZ = this.rotationZ;
      this.savedRotationX = this.rotationX;
      this.savedRotationY = this.rotationY;
      this.savedZAxisOrder = this.zAxisOrder;
      this.savedXAxisOrder = this.xAxisOrder;
      this.savedYAxisOrder = this.yAxisOrder;
      this.savedShadowX = this.shadowX;
      this.savedShadowY = this.shadowY;
      this.savedShadowRadius = this.shadowRadius;
      this.savedShadowAlpha = this.shadowAlpha;
      this.savedOutlineAlpha = this.outlineAlpha;
      this.savedOutlineColor = this.outlineColor;
      this.savedOutlineR = this.outlineR;
      this.savedOutlineG = this.outlineG;
      this.savedOutlineB = this.outlineB;
      this.savedOutlineAlphaF = this.outlineAlphaF;
      this.savedTintColor = this.tintColor;
      this.savedTintR = this.tintR;
      this.savedTintG = this.tintG;
      this.savedTintB = this.tintB;
      this.savedTintFactor = this.tintFactor;
      this.savedFillColor = this.fillColor;
      this.savedFillR = this.fillR;
      this.savedFillG = this.fillG;
      this.savedFillB = this.fillB;
      this.savedFillAlpha = this.fillAlpha;
      this.savedCameraX = this.cameraX;
      this.savedCameraY = this.cameraY;
      this.savedCameraWidth = this.cameraWidth;
      this.savedCameraHeight = this.cameraHeight;
      this.savedClipX = this.clipX;
      this.savedClipY = this.clipY;
      this.savedClipWidth = this.clipWidth;
      this.savedClipHeight = this.clipHeight;
      this.savedHasPivot = this.hasPivot;
      this.savedPivotX = this.pivotX;
      this.savedPivotY = this.pivotY;
      this.savedPivotRotation = this.pivotRotation;
      this.savedPivotScaleX = this.pivotScaleX;
      this.savedPivotScaleY = this.pivotScaleY;
      this.savedSkew = this.skew;
      this.savedOffsetX = this.offsetX;
      this.savedOffsetY = this.offsetY;
      this.savedOffsetZ = this.offsetZ;
      this.savedScrollX = this.scrollX;
      this.savedScrollY = this.scrollY;
      this.savedScrollZ = this.scrollZ;
      this.savedScrollW = this.scrollW;
      this.savedScrollOffsetX = this.scrollOffsetX;
      this.savedScrollOffsetY = this.scrollOffsetY;
      this.savedClearR = this.clearR;
      this.savedClearG = this.clearG;
      this.savedClearB = this.clearB;
   }

   /**
    * Copies every saved field back; camera and clip go through setCamera and setClip only when
    * they differ from the live values, which also re-sends the viewport.
    */
   public void restoreState() {
      this.opacity = this.savedOpacity;
      this.layerAlpha = this.savedLayerAlpha;
      this.flipEnabled = this.savedFlipEnabled;
      this.blendEnabled = this.savedBlendEnabled;
      this.fadeEnabled = this.savedFadeEnabled;
      this.rotationEnabled = this.savedRotationEnabled;
      this.shadowFlag = this.savedShadowFlag;
      this.outlineFlag = this.savedOutlineFlag;
      this.tintFlag = this.savedTintFlag;
      this.userFlag = this.savedUserFlag;
      this.userFlag2 = this.savedUserFlag2;
      this.flipX = this.savedFlipX;
      this.flipY = this.savedFlipY;
      this.blendMode = this.savedBlendMode;
      this.fadeAlpha = this.savedFadeAlpha;
      this.rotationZ = this.savedRotationZ;
      this.rotationX = this.savedRotationX;
      this.rotationY = this.savedRotationY;
      this.zAxisOrder = this.savedZAxisOrder;
      this.xAxisOrder = this.savedXAxisOrder;
      this.yAxisOrder = this.savedYAxisOrder;
      this.shadowX = this.savedShadowX;
      this.shadowY = this.savedShadowY;
      this.shadowRadius = this.savedShadowRadius;
      this.shadowAlpha = this.savedShadowAlpha;
      this.outlineAlpha = this.savedOutlineAlpha;
      this.outlineColor = this.savedOutlineColor;
      this.outlineR = this.savedOutlineR;
      this.outlineG = this.savedOutlineG;
      this.outlineB = this.savedOutlineB;
      this.outlineAlphaF = this.savedOutlineAlphaF;
      this.tintColor = this.savedTintColor;
      this.tintR = this.savedTintR;
      this.tintG = this.savedTintG;
      this.tintB = this.savedTintB;
      this.tintFactor = this.savedTintFactor;
      this.fillColor = this.savedFillColor;
      this.fillR = this.savedFillR;
      this.fillG = this.savedFillG;
      this.fillB = this.savedFillB;
      this.fillAlpha = this.savedFillAlpha;
      int cameraChanged = 0;
      if (this.cameraX != this.savedCameraX || this.cameraY != this.savedCameraY || this.cameraWidth != this.savedCameraWidth || this.cameraHeight != this.savedCameraHeight) {
         this.cameraX = this.savedCameraX;
         this.cameraY = this.savedCameraY;
         this.cameraWidth = this.savedCameraWidth;
         this.cameraHeight = this.savedCameraHeight;
         // setCamera re-applies the clip that has not been restored yet, so cameraChanged forces
         // the saved clip to be applied right after.
         this.setCamera(this.cameraX, this.cameraY, this.cameraWidth, this.cameraHeight);
         cameraChanged = 1;
      }

      if (this.clipX != this.savedClipX || this.clipY != this.savedClipY || this.clipWidth != this.savedClipWidth || this.clipHeight != this.savedClipHeight || cameraChanged != 0) {
         this.clipX = this.savedClipX;
         this.clipY = this.savedClipY;
         this.clipWidth = this.savedClipWidth;
         this.clipHeight = this.savedClipHeight;
         this.setClip(this.clipX, this.clipY, this.clipWidth, this.clipHeight);
      }

      this.hasPivot = this.savedHasPivot;
      this.pivotX = this.savedPivotX;
      this.pivotY = this.savedPivotY;
      this.pivotRotation = this.savedPivotRotation;
      this.pivotScaleX = this.savedPivotScaleX;
      this.pivotScaleY = this.savedPivotScaleY;
      this.skew = this.savedSkew;
      this.offsetX = this.savedOffsetX;
      this.offsetY = this.savedOffsetY;
      this.offsetZ = this.savedOffsetZ;
      this.scrollX = this.savedScrollX;
      this.scrollY = this.savedScrollY;
      this.scrollZ = this.savedScrollZ;
      this.scrollW = this.savedScrollW;
      this.scrollOffsetX = this.savedScrollOffsetX;
      this.scrollOffsetY = this.savedScrollOffsetY;
      this.clearR = this.savedClearR;
      this.clearG = this.savedClearG;
      this.clearB = this.savedClearB;
   }

   /**
    * Changes the virtual size and scales the clip to match; going from 480x800 to 960x1600 turns
    * clip (0, 100, 480, 200) into (0, 200, 960, 400).
    */
   public void resize(int width, int height) {
      int prevWidth = this.width;
      int prevHeight = this.height;
      this.width = width;
      this.height = height;
      this.setClip(this.clipX * width / prevWidth, this.clipY * height / prevHeight, this.clipWidth * width / prevWidth, this.clipHeight * height / prevHeight);
   }

   /**
    * Same factor table as the draw methods, for drawing that bypasses them, such as a QuadBatch
    * flush through prepare.
    */
   public void applyBlendMode() {
      int dstFactor = 771;
      int srcFactor = 1;
      if (this.renderMode == 2) {
         if (this.blendEnabled) {
            if (this.blendMode == 4) {
               srcFactor = 774;
            } else if (this.blendMode == 8) {
               dstFactor = 1;
            } else if (this.blendMode == 3) {
               srcFactor = 775;
               dstFactor = 1;
            } else if (this.blendMode == 1) {
               dstFactor = 769;
            } else if (this.blendMode == 2) {
               srcFactor = 774;
            }
         }

         if (this.blendSrc != srcFactor || this.blendDst != dstFactor) {
            this.blendSrc = srcFactor;
            this.blendDst = dstFactor;
            GLES20.glBlendFunc(this.blendSrc, this.blendDst);
         }
      } else {
         if (this.blendEnabled) {
            if (this.blendMode == 4) {
               srcFactor = 774;
            } else if (this.blendMode == 8) {
               dstFactor = 1;
            } else if (this.blendMode == 3) {
               dstFactor = 1;
               srcFactor = 775;
            } else if (this.blendMode == 1) {
               dstFactor = 769;
            } else if (this.blendMode == 2) {
               srcFactor = 774;
            }
         }

         if (this.blendSrc != srcFactor || this.blendDst != dstFactor) {
            this.blendSrc = srcFactor;
            this.blendDst = dstFactor;
            this.gl.glBlendFunc(this.blendSrc, this.blendDst);
         }
      }
   }

   /** Readies a QuadBatch flush: blend factors sent, and modelMatrix set to the camera's mvpMatrix. */
   public void prepare() {
      this.applyBlendMode();
      System.arraycopy(this.mvpMatrix, 0, this.modelMatrix, 0, 16);
   }

   /**
    * Stores the program and its uniform source; nothing is sent to GL here.
    */
   public void useShader(int program, ShaderUniformSource source) {
      this.shaderProgram = program;
      this.shaderSource = source;
   }

   public void endShader() {
      this.useShader(0, null);
   }

   /**
    * Redraws the last frame through the current shader, which gets uRipple = (amount, x, y), the
    * centre as fractions of the virtual size. Only while rendering to texture.
    */
   public void drawRipple(float amount, float x, float y) {
      if (this.isFboActive() && this.renderMode == 2) {
         // The program is bound before its uniform is set, since glUniform writes to the bound
         // program; swapFbo then makes the last frame the back texture, which is drawn over the
         // whole virtual screen with y flipped.
         GLES20.glUseProgram(this.shaderProgram);
         GLES20.glUniform3f(GLES20.glGetUniformLocation(this.shaderProgram, "uRipple"), amount, x, y);
         this.enableFlipY();
         this.swapFbo();
         this.drawImageSized(this.getFboBack(), 0.0F, 0.0F, this.width, this.height, 0, 0.0F, 0.0F, 1024.0F, 1024.0F);
         this.disableFlipY();
      }
   }

   /** Packed RGB, keeping the current highlight alpha. */
   public void setHighlightColor(int color) {
      float a = this.highlightColor[3];
      this.setHighlightColor((color >> 16 & 0xff) / 255.0F, (color >> 8 & 0xff) / 255.0F, (color & 0xff) / 255.0F, a);
   }

   /** false keeps draws out of the color buffer (stencil or depth passes only). */
   public void setColorWrite(boolean enabled) {
      if (this.renderMode == 2) {
         GLES20.glColorMask(enabled, enabled, enabled, enabled);
      } else {
         this.gl.glColorMask(enabled, enabled, enabled, enabled);
      }
   }

   /**
    * Turns color writes back on after setColorWrite(false).
    */
   public void endColorMask() {
      this.setColorWrite(true);
   }

   /** Back to full opacity, white fill and no tint; blend, rotation and flips are left as they are. */
   public void resetState() {
      this.resetOpacity();
      this.setFillColor(0xFFFFFF);
      this.resetTint();
   }

   /** Sends the GL commands issued so far on to the GPU. */
   public void flush() {
      if (this.renderMode == 2) {
         GLES20.glFlush();
      } else {
         this.gl.glFlush();
      }
   }

   /**
    * Switches GL_DEPTH_TEST on the active path.
    */
   public void setDepthTest(boolean enabled) {
      if (this.renderMode == 2) {
         if (enabled) {
            GLES20.glEnable(2929);
         } else {
            GLES20.glDisable(2929);
         }
      } else if (enabled) {
         this.gl.glEnable(2929);
      } else {
         this.gl.glDisable(2929);
      }
   }

   /**
    * Records the value in depthWriteEnabled and sends it to GL.
    */
   public void setDepthMask(boolean enabled) {
      this.depthWriteEnabled = enabled;
      if (this.renderMode == 2) {
         GLES20.glDepthMask(enabled);
      } else {
         this.gl.glDepthMask(enabled);
      }
   }

   /**
    * Switches GL_STENCIL_TEST on the active path; endStencil turns it off again.
    */
   public void setStencilTest(boolean enabled) {
      if (this.renderMode == 2) {
         if (enabled) {
            GLES20.glEnable(2960);
         } else {
            GLES20.glDisable(2960);
         }
      } else if (enabled) {
         this.gl.glEnable(2960);
      } else {
         this.gl.glDisable(2960);
      }
   }

   /** Width in pixels of the lines drawn next. */
   public void setStroke(float width) {
      if (this.renderMode == 2) {
         GLES20.glLineWidth(width);
      } else {
         this.gl.glLineWidth(width);
      }
   }

   /** Stencil test always passes and marks ref where it draws (glStencilOp decides the write). */
   public void setStencilRef(int ref) {
      if (this.renderMode == 2) {
         GLES20.glStencilFunc(GLES20.GL_ALWAYS, ref, 0xFF);
      } else {
         this.gl.glStencilFunc(GL10.GL_ALWAYS, ref, 0xFF);
      }
   }

   /** Bits of the stencil buffer that draws may write. */
   public void setStencilMask(int mask) {
      if (this.renderMode == 2) {
         GLES20.glStencilMask(mask);
      } else {
         this.gl.glStencilMask(mask);
      }
   }

   /** Back to all stencil bits writable and no stencil test. */
   public void endStencil() {
      this.setStencilMask(0xFF);
      this.setStencilTest(false);
   }

   /**
    * Switches GL_CULL_FACE; image draws turn it off, so it has to be enabled again for culled
    * drawing afterwards.
    */
   public void setCullFace(boolean enabled) {
      if (this.renderMode == 2) {
         if (enabled) {
            GLES20.glEnable(2884);
         } else {
            GLES20.glDisable(2884);
         }
      } else if (enabled) {
         this.gl.glEnable(2884);
      } else {
         this.gl.glDisable(2884);
      }
   }

   /**
    * Stores the mask id and texture; layoutText saves and restores them around icon draws.
    */
   public void setMask(int mode, Mask mask) {
      this.maskId = mode;
      this.maskTexture = mask;
   }

   public void clearMask() {
      this.maskId = -1;
      this.maskTexture = null;
   }

   /**
    * 0 is off, 2 turns sprites about Y only, and any other nonzero value turns them about Y and X;
    * billboarding also sets the X, Y, Z axis order.
    */
   public void setRotationMode(int mode) {
      this.rotationMode = mode;
   }

   public void resetRotationMode() {
      this.rotationMode = 0;
   }

   /**
    * Builds two inverses of the view: viewInverse from the x/z rotation terms alone (indices 0, 2,
    * 8 and 10, the parts a turn about Y uses), and viewInverseRotation from the whole view with
    * its translation removed.
    */
   private void updateViewMatrices() {
      Matrix.setIdentityM(this.billboardMatrix, 0);
      this.billboardMatrix[0] = this.viewMatrix[0];
      this.billboardMatrix[2] = this.viewMatrix[2];
      this.billboardMatrix[8] = this.viewMatrix[8];
      this.billboardMatrix[10] = this.viewMatrix[10];
      Matrix.invertM(this.viewInverse, 0, this.billboardMatrix, 0);
      for (int i = 0; i < 16; i++) {
         this.billboardMatrix[i] = this.viewMatrix[i];
      }

      // drop the translation to keep only the rotation
      this.billboardMatrix[12] = 0.0F;
      this.billboardMatrix[13] = 0.0F;
      this.billboardMatrix[14] = 0.0F;
      Matrix.invertM(this.viewInverseRotation, 0, this.billboardMatrix, 0);
   }

   /**
    * Clears only the depth buffer (256 is the depth bit), through GLES20.
    */
   public void clearDepth() {
      GLES20.glClear(256);
   }

   /**
    * Clears the target when it begins.
    */
   public void beginRenderToTexture() {
      this.beginRenderToTexture(true);
   }

   /**
    * Sends drawing to a 1024x1024 framebuffer with a 16-bit depth renderbuffer and fboFront as
    * color, creating the objects on first use. When the status is not complete it deletes and
    * rebuilds them once; after a second failure it logs, ends render-to-texture and returns false.
    * On success it restores culling, depth testing, blending and depth writes, sets the viewport
    * for the 1024 target and clears when doClear is true.
    */
   public boolean beginRenderToTexture(boolean doClear) {
      boolean result = true;
      // Set before resetViewport runs below, so the viewport is computed for the texture size.
      this.fboActive = true;
      int status = 0;
      int attempts = 0;
      while (attempts < 2) {
         if (this.fboIds[0] != -1 && this.fboIds[1] != -1) {
            GLES20.glBindFramebuffer(36160, this.fboIds[0]);
            GLES20.glBindRenderbuffer(36161, this.fboIds[1]);
            GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, this.fboIds[1]);
         } else {
            GLES20.glGenFramebuffers(1, this.fboIds, 0);
            GLES20.glBindFramebuffer(36160, this.fboIds[0]);
            GLES20.glGenRenderbuffers(1, this.fboIds, 1);
            GLES20.glBindRenderbuffer(36161, this.fboIds[1]);
            GLES20.glRenderbufferStorage(36161, 33189, 1024, 1024);
            GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, this.fboIds[1]);
         }

         // Both textures are created at 1024x1024 when they have no texture, so they come back
         // after releaseGlResources.
         if (this.fboFront.textureId == -1) {
            this.fboFront.create(1024, 1024);
            this.fboFront.setRenderTarget(true);
         }

         if (this.fboBack.textureId == -1) {
            this.fboBack.create(1024, 1024);
            this.fboBack.setRenderTarget(true);
         }

         // The front texture is attached as color on every call, which is how the exchange in
         // swapFbo takes effect.
         GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.fboFront.textureId, 0);
         status = GLES20.glCheckFramebufferStatus(36160);
         if (status != 36053) {
            // after the first failure the buffers are recreated once
            if (++attempts == 1 && this.fboIds != null) {
               if (this.fboIds[0] != -1) {
                  GLES20.glDeleteFramebuffers(1, this.fboIds, 0);
                  this.fboIds[0] = -1;
               }

               if (this.fboIds[1] != -1) {
                  GLES20.glDeleteRenderbuffers(1, this.fboIds, 1);
                  this.fboIds[1] = -1;
               }
            }

            continue;
         }

         // The cached blend factors are reset together with glBlendFunc so later draws compare
         // against the real state.
         GLES20.glEnable(2884);
         GLES20.glCullFace(1028);
         GLES20.glEnable(2929);
         GLES20.glDepthFunc(515);
         GLES20.glEnable(3042);
         this.blendSrc = 1;
         this.blendDst = 771;
         GLES20.glBlendFunc(1, 771);
         this.setDepthMask(true);
         this.resetViewport();
         if (doClear) {
            GLES20.glClearColor(this.clearR, this.clearG, this.clearB, 0.0F);
            GLES20.glClear(17664);
         }

         return result;
      }

      Log.e("Gl2dDraw", "Create FBO Error : " + status + " :: " + this.fboIds[0] + ", " + this.fboIds[1]);
      this.endRenderToTexture();
      result = false;
      return result;
   }

   /**
    * Binds the default framebuffer, resets the viewport for the surface and clears the screen
    * buffers to the clear color.
    */
   public void endRenderToTexture() {
      this.fboActive = false;
      GLES20.glBindFramebuffer(36160, 0);
      GLES20.glBindRenderbuffer(36161, 0);
      this.resetViewport();
      GLES20.glClearColor(this.clearR, this.clearG, this.clearB, 0.0F);
      GLES20.glClear(17664);
   }

   public GameImage getFboFront() {
      return this.fboFront;
   }

   public GameImage getFboBack() {
      return this.fboBack;
   }

   /**
    * Exchanges the two textures and begins again, so the former back texture becomes the cleared
    * target and fboBack holds the frame just drawn.
    */
   public void swapFbo() {
      if (this.isFboActive()) {
         GameImage temp = this.fboFront;
         this.fboFront = this.fboBack;
         this.fboBack = temp;
         this.beginRenderToTexture();
      }
   }

   public boolean isFboActive() {
      return this.fboActive;
   }

   /**
    * Copies the current frame to the screen: leaves the FBO, sets a full-surface camera, draws
    * fboFront stretched from its 1024x1024 source over the virtual screen with y flipped, then
    * resumes into a cleared texture. The camera is left at full surface.
    */
   public void flushFbo() {
      if (this.isFboActive()) {
         // The flip turns the texture's bottom-up rows the right way on screen.
         this.enableFlipY();
         this.endRenderToTexture();
         this.setCamera(0.0F, 0.0F, this.surfaceWidth, this.surfaceHeight);
         this.drawImageSized(this.getFboFront(), 0.0F, 0.0F, this.width, this.height, 0, 0.0F, 0.0F, 1024.0F, 1024.0F);
         this.beginRenderToTexture();
         this.disableFlipY();
      }
   }

   /**
    * Redraws the frame into itself passes times with skew set to strength; each pass swaps first,
    * so it reads the previous pass's output.
    */
   public void blurFbo(float strength, int passes) {
      if (this.isFboActive()) {
         this.enableFlipY();
         this.setSkew(strength);
         for (int i = 0; i < passes; i++) {
            this.swapFbo();
            this.drawImageSized(this.getFboBack(), 0.0F, 0.0F, this.width, this.height, 0, 0.0F, 0.0F, 1024.0F, 1024.0F);
         }

         this.clearSkew();
         this.disableFlipY();
      }
   }

   /**
    * Redraws the last frame once with the offset set, then clears the offset.
    */
   public void offsetFbo(float x, float y, float z) {
      if (this.isFboActive()) {
         this.enableFlipY();
         this.setOffset(x, y, z);
         this.swapFbo();
         this.drawImageSized(this.getFboBack(), 0.0F, 0.0F, this.width, this.height, 0, 0.0F, 0.0F, 1024.0F, 1024.0F);
         this.clearOffset();
         this.disableFlipY();
      }
   }

   /**
    * Redraws the last frame at full size, then adds a copy (blend mode 8, GL_ONE with GL_ONE)
    * scaled by scale about the screen centre and darkened by brightness / 255; scale 1.05 and
    * brightness 128 add a copy 5 percent larger at about half brightness.
    */
   public void fadeFbo(float scale, int brightness) {
      if (this.isFboActive()) {
         int savedTint = this.getTint();
         this.enableFlipY();
         this.swapFbo();
         this.drawImageSized(this.getFboBack(), 0.0F, 0.0F, this.width, this.height, 0, 0.0F, 0.0F, 1024.0F, 1024.0F);
         this.setBlendMode(8);
         this.multiplyTint(brightness / 255.0F, brightness / 255.0F, brightness / 255.0F);
         // Anchor 48 sets both centring bits, so the copy is centred on the middle of the screen.
         this.drawImageSized(this.getFboBack(), 0.5F * this.width, 0.5F * this.height, this.width * scale, this.height * scale, 48, 0.0F, 0.0F, 1024.0F, 1024.0F);
         this.setTint(savedTint);
         this.resetBlendMode();
         this.disableFlipY();
      }
   }

   /**
    * Redraws the last frame once with the scroll offset set, then clears it.
    */
   public void scrollFbo(float x, float y) {
      if (this.isFboActive()) {
         this.enableFlipY();
         this.setScroll(x, y);
         this.swapFbo();
         this.drawImageSized(this.getFboBack(), 0.0F, 0.0F, this.width, this.height, 0, 0.0F, 0.0F, 1024.0F, 1024.0F);
         this.clearScroll();
         this.disableFlipY();
      }
   }

   /**
    * When color is not white the last frame is redrawn tinted by it; with white it is not copied,
    * so the cleared target holds only the glyphs. The back texture is then drawn once per
    * non-empty glyph with the glyph set on it, and cleared from it afterwards.
    */
   public void drawGlyphs(Glyph[] glyphs, float scale, float originX, float originY, int color) {
      if (glyphs != null && this.isFboActive()) {
         int savedTint = this.getTint();
         this.enableFlipY();
         this.swapFbo();
         if (color != 16777215) {
            this.multiplyTint(color);
            this.drawImageSized(this.getFboBack(), 0.0F, 0.0F, this.width, this.height, 0, 0.0F, 0.0F, 1024.0F, 1024.0F);
            this.setTint(savedTint);
         }

         GameImage source = this.getFboBack();
         for (int i = 0; i < glyphs.length; i++) {
            if (glyphs[i] != null && glyphs[i].getImage() != null) {
               // Glyph positions are taken relative to the origin and scaled, with y turned to
               // grow downward: glyph y 10, originY 50 and scale 2 give 80.
               float glyphX = (glyphs[i].x - originX) * scale;
               float glyphY = (originY - glyphs[i].y) * scale;
               source.setGlyph(glyphs[i]);
               this.drawImageSized(source, glyphX, glyphY, this.width, this.height, 0, 0.0F, 0.0F, 1024.0F, 1024.0F);
            }
         }

         source.clearGlyph();
         this.disableFlipY();
      }
   }
}
