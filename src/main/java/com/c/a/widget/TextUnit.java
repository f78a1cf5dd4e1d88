/*
 * Draws a string through Gl2dDraw at a given size, color and alignment. A unit built without a
 * size starts with zero-size bounds; its first draw measures the text, shifts the position by the
 * align bits and stores the measured size as bounds, so the measuring happens once. Later draws go
 * straight to drawTextBlock with the stored box. Optional DrawOptions wrap the text drawing, and
 * child actors draw last.
 */
package com.c.a.widget;

import android.graphics.Typeface;

import com.app.ui.DrawOptions;
import com.game.graphics.Gl2dDraw;
import com.game.engine.Area;
import com.game.engine.SpriteSheet;

public class TextUnit
    extends BaseUnit
{
    private int originX;
    private int originY;
    private int marginX;
    private int marginY;
    private int size;
    private int align;
    private int color;
    private String text;

    private DrawOptions child;

    private SpriteSheet font;
    private Typeface typeface;

    // Cached text metrics
    private int drawX;
    private int drawY;
    private int textWidth;
    private int textHeight;

    /**
     * Zero-size bounds mark the text to be measured on its first draw.
     */
    public TextUnit(String text, int x, int y,
                    int align, int color,
                    int size)
    {
        super.setBounds(x, y, 0.0f, 0.0f);
        setup(text, x, y, 0, 0, align, color, size, null);
    }

    public TextUnit(String text, int x, int y,
                    int width, int height,
                    int align, int color,
                    int size)
    {
        super.setBounds(x, y, width, height);
        setup(text, x, y, width, height, align, color, size, null);
    }

    public TextUnit(String text, int x, int y,
                    int width, int height,
                    int align, int color,
                    int size, SpriteSheet font)
    {
        super.setBounds(x, y, width, height);
        setup(text, x, y, width, height, align, color, size, font);
    }

    public void setup(String text, int originX, int originY,
                      int marginX, int marginY,
                      int align, int color, int size, SpriteSheet font)
    {
        // new String(text) throws NullPointerException when text is null.
        this.text = new String(text);
        this.originX = originX;
        this.originY = originY;
        this.marginX = marginX;
        this.marginY = marginY;
        this.drawX = 0;
        this.drawY = 0;
        this.textWidth = 0;
        this.textHeight = 0;
        this.align = align;
        this.color = color;
        this.size = size;
        this.font = font;
    }

    @Override
    public void dispose() {
        if (this.text != null) {
            this.text = null;
        }
        this.child = null;
        this.typeface = null;
        super.dispose();
    }

    public void setChild(DrawOptions value) {
        this.child = value;
    }

    @Override
    public synchronized void draw(Gl2dDraw gl) {
        // After dispose, text is null, so only child actors are drawn.
        if (this.text == null) {
            super.draw(gl);
            return;
        }
        // Measure text if not already measured
        Area worldRect = getWorldRect();
        // Both world width and height must be 0, which also holds for a box built with width and
        // height 0. A measured size of 0 by 0 leaves the check true, so measuring is repeated on
        // the next draw.
        if (worldRect.width == 0 && worldRect.height == 0) {
            gl.setTextSize(this.size);
            
            this.drawX = (int) getBounds().x;
            this.drawY = (int) getBounds().y;
            // Width is measured with 99999 as both limits, and height at the measured width.
            this.textWidth = gl.textWidth(this.text, 99999.0f, 99999.0f);
            this.textHeight = gl.textHeight(this.text, this.textWidth, 99999.0f);

            // Alignment math
            if ((this.align & 16) == 16) this.drawX -= (this.textWidth / 2);
            // Shifts add up: from x 100 with textWidth 60, align 16 gives 70, align 8 gives 40,
            // and 16 with 8 gives 10. Bits 32 and 2 shift y by half and by all of textHeight.
            if ((this.align & 32) == 32) this.drawY -= (this.textHeight / 2);
            if ((this.align & 8) == 8) this.drawX -= this.textWidth;
            if ((this.align & 2) == 2) this.drawY -= this.textHeight;

            // Storing the measured size makes the zero-size check fail on later draws.
            super.setBounds(this.drawX, this.drawY, this.textWidth, this.textHeight);
        }

        // Attach draw options
        if (this.child != null) {
            this.child.begin(gl);
        }

        // Re-read the rectangle, the bounds may just have been set
        worldRect = getWorldRect();
        
        if (this.typeface != null) {
            gl.setTypeface(this.typeface);
        }
        gl.setFillColor(this.color);
        gl.setTextSize(this.size);
        // align is also passed to drawTextBlock together with the box width and height.
        gl.drawTextBlock(this.text, worldRect.x, worldRect.y, this.align, worldRect.width, worldRect.height, 0, 0, this.font);

        // Detach draw options
        if (this.child != null) {
            this.child.end(gl);
        }
        super.draw(gl);
    }
}
