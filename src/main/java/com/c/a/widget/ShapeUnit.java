/*
 * Draws the long handle as a number through DigitRenderer, with type choosing the routine. frames
 * holds the digit images, and texture and texture2 are label images. The constructor routes
 * through setup with mode 0 and zero-size actor bounds. draw wraps the rendering between optional
 * DrawOptions begin and end calls, sets opacity only below 255, resets GL state, then draws child
 * actors. Types 4 and 9 render the difference between handle and TimeUtil.now() rather than handle
 * itself.
 */
package com.c.a.widget;

import com.app.ui.DigitRenderer;
import com.app.ui.DrawOptions;
import com.app.ui.TimeUtil;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.QuadBatch;
import com.game.engine.Area;
import com.game.engine.AnimatedComponent;

public class ShapeUnit
    extends BaseUnit
{
    // Digit frames
    private GameImage[] frames;

    // First label texture
    private GameImage texture;

    // Second label texture
    private GameImage texture2;

    // Common
    private int type;
    /**
     * The value drawn; types 4 and 9 subtract TimeUtil.now() from it first.
     */
    private long handle;
    private int index;
    private int originX;
    private int originY;
    private int width;
    private int height;
    private int depth;
    /**
     * Only set through setup, to which the constructor passes 0; only type 7 reads it.
     */
    private int mode;
    /**
     * setup resets this to 255, so calling setup again discards an earlier setAlpha.
     */
    private int alpha;

    private DrawOptions child;

    // Atlas accessor
    private QuadBatch atlas;
    private AnimatedComponent scaler;
    private int glyphIndex;

    /**
     * Actor bounds get zero width and height here; width and height only reach DigitRenderer.
     */
    public ShapeUnit(int type, long handle,
                     GameImage[] frames, GameImage texture, GameImage texture2, int index,
                     int x, int y,
                     int originX, int originY,
                     int width, int height,
                     int depth)
    {
        setup(type, handle, 0, frames, texture, texture2, index,
              x, y, 0, 0, originX, originY, width, height, depth);
    }

    public void setup(int type, long handle, int mode,
                      GameImage[] frames, GameImage texture, GameImage texture2, int index,
                      int x, int y, int boundsWidth, int boundsHeight,
                      int originX, int originY,
                      int width, int height,
                      int depth)
    {
        super.setBounds(x, y, boundsWidth, boundsHeight);

        this.type = type;
        this.handle = handle;
        this.mode = mode;
        this.frames = frames;
        this.texture = texture;
        this.texture2 = texture2;
        this.originX = originX;
        this.alpha = 255;
        this.originY = originY;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.index = index;
    }

    /**
     * Only drops the references to frames, labels and draw options; nothing is released here.
     */
    @Override
    public void dispose() {
        frames = null;
        texture = null;
        texture2 = null;
        child = null;
        super.dispose();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setChild(DrawOptions unit) {
        child = unit;
    }

    /**
     * DrawOptions begin before and end after the digits, with the GL reset between them. Types
     * outside 1 to 9 draw nothing, yet state is still reset and child actors are drawn.
     */
    @Override
    public synchronized void draw(Gl2dDraw gl) {
        Area worldRect = getWorldRect();

        // 1. Attach draw options
        if (child != null) {
            child.begin(gl);
        }

        // 2. Apply alpha
        if (alpha < 255) {
            // Opacity is only changed below 255, so a fully opaque shape leaves the current
            // opacity as it was.
            gl.setOpacity(alpha);
        }

        // 3. Dispatch to renderer based on type
        switch (type) {
            // The frame images take precedence over the atlas; with neither, nothing is drawn.
            case 1:
                if (frames != null) {
                    DigitRenderer.drawNumber(gl, handle, frames,
                        worldRect.x, worldRect.y, originX, originY, width);
                } else if (atlas != null) {
                    DigitRenderer.drawNumberWithFont(handle, atlas, glyphIndex, worldRect.x, worldRect.y, originX, originY, width, scaler);
                }
                break;

            case 2:
                if (texture != null) {
                    DigitRenderer.drawWithLeadingLabel(gl, handle, frames, texture,
                        worldRect.x, worldRect.y, originX, originY, width, height);
                }
                break;

            case 3:
                if (texture != null) {
                    DigitRenderer.drawWithTrailingLabel(gl, handle, frames, texture,
                        worldRect.x, worldRect.y, originX, originY, width, height);
                }
                break;

            case 4: // Time relative to the clock
                if (texture != null) {
                    // If handle is 90 time units past TimeUtil.now(), drawMinutesSeconds receives
                    // 90; a handle already passed gives a negative value.
                    DigitRenderer.drawMinutesSeconds(gl, handle - TimeUtil.now(), frames, texture,
                        worldRect.x, worldRect.y, originX, originY, width, height);
                }
                break;

            case 5:
                if (texture != null) {
                    DigitRenderer.drawGroupedNumber(gl, handle, frames, texture,
                        worldRect.x, worldRect.y, originX, originY, width, height);
                }
                break;

            // Chooses by which labels exist. Both give the two-glyph group with depth; texture
            // alone gives the case-5 grouping; texture2 alone gives the case-3 trailing label;
            // neither draws nothing.
            case 6:
                if (texture != null && texture2 != null) {
                    DigitRenderer.drawTwoGlyphGroup(gl, handle, frames, texture, texture2,
                        worldRect.x, worldRect.y, originX, originY, width, height, depth);
                } else if (texture != null && texture2 == null) {
                    DigitRenderer.drawGroupedNumber(gl, handle, frames, texture,
                        worldRect.x, worldRect.y, originX, originY, width, height);
                } else if (texture == null && texture2 != null) {
                    DigitRenderer.drawWithTrailingLabel(gl, handle, frames, texture2,
                        worldRect.x, worldRect.y, originX, originY, width, height);
                }
                break;

            case 7:
                // The only case that runs without a texture check and the only one that passes
                // mode.
                DigitRenderer.drawDecimalNumber(gl, handle, mode, frames, texture,
                    worldRect.x, worldRect.y, originX, originY, width, height);
                break;

            case 8:
                // Passes index and no label texture.
                DigitRenderer.drawPaddedNumber(gl, handle, frames, index,
                    worldRect.x, worldRect.y, originX, originY, width);
                break;

            case 9: // Time relative to the clock
                if (texture != null) {
                    DigitRenderer.drawHoursMinutesSeconds(gl, handle - TimeUtil.now(), frames, texture,
                        worldRect.x, worldRect.y, originX, originY, width, height);
                }
                break;
        }

        // 4. Restore GL state
        gl.resetState();

        // 5. Detach draw options
        if (child != null) {
            child.end(gl);
        }
        super.draw(gl);
    }
}
