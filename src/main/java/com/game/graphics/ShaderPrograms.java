package com.game.graphics;

import android.opengl.GLES20;
import android.util.Log;

/**
 * GL programs shared by the GLES20 draw paths. Colors reaching them are premultiplied by alpha.
 * texturedProgram: aPosition, aTexCoord, aColor; uMVPMatrix, uTexture, uSolid (1 paints aColor
 * through the texture's alpha, for outlines). colorProgram: aPosition, aColor; uMVPMatrix.
 * outlineProgram: aPosition, aColor, aNormal; uViewMatrix, uProjectionMatrix, uModelMatrix, uColor,
 * uBorder (vertices pushed uBorder along aNormal). colorShader: aPosition; uMVPMatrix, uColor.
 */
public class ShaderPrograms {
   public static int texturedProgram;
   public static int colorProgram;
   public static int outlineProgram;
   public static int colorShader;

   private static final String TEXTURED_VS = "uniform mat4 uMVPMatrix; attribute vec4 aPosition; attribute vec2 aTexCoord; attribute vec4 aColor;"
         + " varying vec2 vTexCoord; varying vec4 vColor;"
         + " void main() { vTexCoord = aTexCoord; vColor = aColor; gl_Position = uMVPMatrix * aPosition; }";
   private static final String TEXTURED_FS = "precision mediump float; uniform sampler2D uTexture; uniform float uSolid; varying vec2 vTexCoord; varying vec4 vColor;"
         + " void main() { vec4 t = texture2D(uTexture, vTexCoord); gl_FragColor = mix(t * vColor, vColor * t.a, uSolid); }";
   private static final String COLOR_VS = "uniform mat4 uMVPMatrix; attribute vec4 aPosition; attribute vec4 aColor; varying vec4 vColor;"
         + " void main() { vColor = aColor; gl_Position = uMVPMatrix * aPosition; }";
   private static final String COLOR_FS = "precision mediump float; varying vec4 vColor; void main() { gl_FragColor = vColor; }";
   private static final String OUTLINE_VS = "uniform mat4 uViewMatrix; uniform mat4 uProjectionMatrix; uniform mat4 uModelMatrix; uniform float uBorder;"
         + " attribute vec3 aPosition; attribute vec4 aColor; attribute vec3 aNormal; varying float vAlpha;"
         + " void main() { vec3 n = length(aNormal) > 0.0 ? normalize(aNormal) : aNormal; vAlpha = aColor.a;"
         + " gl_Position = uProjectionMatrix * uViewMatrix * uModelMatrix * vec4(aPosition + n * uBorder, 1.0); }";
   private static final String OUTLINE_FS = "precision mediump float; uniform vec4 uColor; varying float vAlpha; void main() { gl_FragColor = uColor * vAlpha; }";
   private static final String SOLID_VS = "uniform mat4 uMVPMatrix; attribute vec4 aPosition; void main() { gl_Position = uMVPMatrix * aPosition; }";
   private static final String SOLID_FS = "precision mediump float; uniform vec4 uColor; void main() { gl_FragColor = uColor; }";

   /** Compiles every program; needs a current GLES 2 context. Nothing is built when gl2 is false. */
   public static void init(boolean gl2) {
      if (!gl2) {
         return;
      }
      texturedProgram = build(TEXTURED_VS, TEXTURED_FS);
      colorProgram = build(COLOR_VS, COLOR_FS);
      outlineProgram = build(OUTLINE_VS, OUTLINE_FS);
      colorShader = build(SOLID_VS, SOLID_FS);
   }

   /** A new surface may come with a new context, which has lost the programs. */
   public static void onSurfaceChanged() {
      if (!GLES20.glIsProgram(texturedProgram)) {
         init(true);
      }
   }

   /** Links a program from the two sources; a link error is logged. */
   public static int build(String vertexSource, String fragmentSource) {
      int program = GLES20.glCreateProgram();
      GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
      GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
      GLES20.glLinkProgram(program);
      int[] status = new int[1];
      GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
      if (status[0] == 0) {
         Log.e("ShaderPrograms", GLES20.glGetProgramInfoLog(program));
      }
      return program;
   }

   private static int compile(int type, String source) {
      int shader = GLES20.glCreateShader(type);
      GLES20.glShaderSource(shader, source);
      GLES20.glCompileShader(shader);
      return shader;
   }
}
