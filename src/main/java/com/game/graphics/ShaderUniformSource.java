package com.game.graphics;

/** Sets a program's own uniforms after Gl2dDraw makes it current for a model draw. */
public interface ShaderUniformSource {
   void setShaderParams(int program);
}
