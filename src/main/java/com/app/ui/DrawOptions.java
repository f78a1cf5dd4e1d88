package com.app.ui;

import com.game.graphics.Gl2dDraw;

/**
 * Draw state handed to units and windows: a tint colour and a layer alpha applied between begin and
 * end, plus the shader index the menus set (-1 = none).
 */
public class DrawOptions {

    private int color = 0xFFFFFF;
    private int alpha;
    private int shader = -1;

    private int savedTint;
    private int savedAlpha;

    public void begin(Gl2dDraw g) {
        savedTint = g.getTint();
        savedAlpha = g.getLayerAlpha();
        g.setTint(color);
        // 0 keeps the current alpha, as for the units' own alpha.
        if (alpha > 0) g.setLayerAlpha(alpha);
    }

    public void end(Gl2dDraw g) {
        g.setTint(savedTint);
        g.setLayerAlpha(savedAlpha);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setShader(int shader) {
        this.shader = shader;
    }

    public int getShader() {
        return shader;
    }

    public void reset() {
        color = 0xFFFFFF;
        alpha = 0;
        shader = -1;
    }

    public void release() {
        reset();
    }
}
