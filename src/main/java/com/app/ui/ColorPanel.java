package com.app.ui;

import com.game.engine.AnimatedComponent;
import com.game.engine.Area;
import com.game.graphics.Gl2dDraw;

/**
 * A rectangle filled with one colour at an alpha: the dim layer behind windows (black when no
 * colour is given) and plain colour bars.
 */
public class ColorPanel extends AnimatedComponent {

    private final int color;
    private final int alpha;

    public ColorPanel(float x, float y, float width, float height, int alpha) {
        this(x, y, width, height, 0, alpha);
    }

    public ColorPanel(float x, float y, float width, float height, int color, int alpha) {
        super(x, y, width, height);
        this.color = color;
        this.alpha = alpha;
    }

    @Override
    public void drawContent(Gl2dDraw g) {
        Area r = getWorldRect();
        int oldColor = g.getFillColor();
        int oldOpacity = g.getOpacity();
        g.setFillColor(color);
        g.setOpacity(oldOpacity * alpha / 255);
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setFillColor(oldColor);
        g.setOpacity(oldOpacity);
    }
}
