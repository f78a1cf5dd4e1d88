/*
 * A rectangle unit. On each draw it sets color and opacity, then fills the rectangle when fillType
 * is 1 or outlines it for any other value.
 */
package com.c.a.widget;

import com.game.graphics.Gl2dDraw;
import com.game.engine.Area;

public class RectUnit
    extends BaseUnit
{
    private int fillType;
    private int color;
    private int alpha;

    public RectUnit(int x, int y, int width, int height,
                    int color, int alpha, int fillType)
    {
        super.setBounds(x, y, width, height);
        this.fillType = fillType;
        this.color = color;
        this.alpha = alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * The world rect is read on every draw, so bounds changes show at once. Resetting state before
     * super.draw keeps this color and opacity from carrying into child actors.
     */
    @Override
    public synchronized void draw(Gl2dDraw gl) {
        Area worldRect = getWorldRect();

        // Set color and alpha
        gl.setFillColor(color);
        gl.setOpacity(alpha);

        // Draw rectangle
        if (fillType == 1) {
            gl.fillRect(worldRect.x, worldRect.y, worldRect.width, worldRect.height);
        } else {
            gl.drawRectOutline(worldRect.x, worldRect.y, worldRect.width, worldRect.height);
        }

        // Restore
        gl.resetState();
        // Draw Child Actors
        super.draw(gl);
    }
}
