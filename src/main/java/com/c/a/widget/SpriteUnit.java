/*
 * Draws a texture stretched over the unit's bounds; with no texture, it draws an atlas frame
 * through drawFrame instead. setup turns anchor flags into a top-left position and resets the
 * source rectangle. draw applies per-sprite state (opacity, flip, clip, rotation, DrawOptions,
 * image offset), draws the quad, undoes that state, and then draws child actors. The overridden
 * setters are what let Scene's tag-based helpers change alpha, mirroring, rotation and texture.
 */
package com.c.a.widget;

import com.app.ui.DrawOptions;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.QuadBatch;
import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;

public class SpriteUnit
    extends BaseUnit
{
    /**
     * Set by setRotation; at 0, draw makes no rotation call.
     */
    private float rotation;
    private QuadBatch atlas;
    private GameImage texture;
    private boolean mirrored;
    private boolean clipped;
    private int alpha;

    // Source rect size
    private int width;
    private int height;

    // Child draw options
    private DrawOptions child;

    // Atlas frame support
    private AnimatedComponent scaler;
    private int frameIndex;

    // Source rect offset
    private int srcX;
    private int srcY;

    // Image offset support
    private boolean offsetEnabled;
    private int offsetX;
    private int offsetY;

    public SpriteUnit(GameImage texture, float x, float y, float width, float height,
                      int flags, int alpha)
    {
        setup(texture, x, y, width, height, flags, alpha);
    }

    /**
     * Anchor shifts add up. For x 100 and width 40, flag 0x10 gives 80, 0x8 gives 60, and both
     * together give 40. y works the same way with 0x20 and 0x2 against height.
     */
    public void setup(GameImage texture, float x, float y, float width, float height,
                      int flags, int alpha)
    {
        // Centered horizontally
        if ((flags & 0x10) == 0x10) {
            x -= width / 2.0f;
        }
        // Centered vertically
        if ((flags & 0x20) == 0x20) {
            y -= height / 2.0f;
        }

        // 0x8 anchors X at the right edge, 0x2 anchors Y at the bottom edge
        if ((flags & 0x8) == 0x8) x -= width;
        if ((flags & 0x2) == 0x2) y -= height;

        super.setBounds(x, y, width, height);

        this.texture = texture;
        this.alpha = alpha;
        // Every setup call resets the source rect to start at 0,0 with 9999 by 9999, so earlier
        // srcX, srcY, width and height values are dropped.
        this.srcX = 0;
        this.srcY = 0;
        this.width = 9999;
        this.height = 9999;
    }

    @Override
    public void setTexture(GameImage newTexture) {
        // The old texture is only dropped, not released.
        if (texture != null) {
            texture = null;
        }
        this.texture = newTexture;
    }

    /**
     * The sprite owns its DrawOptions: any previous one is released before the new one is stored.
     */
    public void setChild(DrawOptions proxy) {
        if (child != null) {
            child.release();
            child = null;
        }
        child = proxy;
    }

    /**
     * After the quad, each state change is undone in turn: the image offset is cleared, rotation
     * and flip are reset, the saved clip is restored if clipping was on, resetState runs, and only
     * then do the DrawOptions end. With neither a texture nor an atlas, only child actors draw.
     */
    @Override
    public synchronized void draw(Gl2dDraw gl) {
        Rect2 worldBounds = getWorldBounds();

        if (texture != null) {
            // 1. Alpha
            if (alpha < 255) {
                gl.setOpacity(alpha);
            }

            // 2. Mirror
            if (mirrored) {
                gl.enableFlipX();
            }

            // 3. Clip to the unit's own rectangle (saved clip put back below)
            float clipX = gl.clipX, clipY = gl.clipY, clipW = gl.clipWidth, clipH = gl.clipHeight;
            // The clip is saved whether or not clipping is on, but it is only restored when it is.
            if (clipped) {
                gl.setClipClamped(worldBounds.x, worldBounds.y, worldBounds.width, worldBounds.height);
            }

            // 4. Rotation
            if (rotation != 0.0f) {
                gl.setRotationZ(rotation);
            }

            // 5. Child draw options
            if (child != null) {
                child.begin(gl);
            }

            // 6. Image offset
            if (offsetEnabled) {
                // The offset is set on the GameImage itself, so it is cleared right after the draw
                // to keep it off later draws of the same image.
                texture.setOffset(offsetX, offsetY, 0.0f);
            }

            // 7. Draw the sprite quad
            gl.drawImageSized(texture,
                  worldBounds.x,    // screenX
                  worldBounds.y,    // screenY
                  worldBounds.width,    // width
                  worldBounds.height,    // height
                  0,
                  srcX,             // srcX
                  srcY,             // srcY
                  width,            // srcW
                  height            // srcH
            );

            // Restore image offset
            if (offsetEnabled) {
                texture.clearOffset();
            }

            // Restore GL state
            gl.resetRotationZ();
            gl.disableFlipX();
            if (clipped) gl.setClip(clipX, clipY, clipW, clipH);
            gl.resetState();

            // 8. Child cleanup
            if (child != null) {
                child.end(gl);
            }
        } else if (atlas != null) {
            drawFrame(gl);
        }

        // 9. Child Actors
        super.draw(gl);
    }

    /**
     * The scaler scales around its own centre: with scaler width 100 and scaleX 0.5, scalePosX is
     * 25 and the frame is half as wide. Local x is scaled but the parent offset (world minus
     * local) is not, so world x 150 and local x 50 give 25 + 100 + 25 = 150.
     */
    public void drawFrame(Gl2dDraw gl) {
        Rect2 worldBounds = getWorldBounds();
        Rect2 localBounds = getBounds();

        float scaleX, scaleY;
        float scalePosX, scalePosY;

        if (scaler != null) {
            scaleX = scaler.getScaleX();
            scaleY = scaler.getScaleY();
            scalePosX = (scaler.getWidth() - (scaler.getWidth() * scaleX)) / 2.0f;
            scalePosY = (scaler.getHeight() - (scaler.getHeight() * scaleY)) / 2.0f;
        } else {
            scaleX = 1.0f;
            scaleY = 1.0f;
            scalePosX = 0.0f;
            scalePosY = 0.0f;
        }

        // Scaled dimensions
        float finalW = localBounds.width * scaleX;
        float finalH = localBounds.height * scaleY;

        // Position with scale offset
        float baseX = scalePosX + (worldBounds.x - localBounds.x);
        float finalX = baseX + (scaleX * localBounds.x);

        float baseY = scalePosY + (worldBounds.y - localBounds.y);
        float finalY = baseY + (scaleY * localBounds.y);

        // The rotation keeps its fraction, so 12.7 stays 12.7. An alpha of 0 maps to 1.0, fully
        // opaque, and 128 maps to about 0.502.
        float finalR = (rotation != 0.0f) ? rotation : 0.0f;

        // Alpha normalized to 0.0-1.0
        float finalA = (alpha != 0) ? (alpha / 255f) : 1.0f;

        // Default tint, replaced by the DrawOptions color when there is one.
        int argb = 0x00FFFFFF;
        if (child != null) {
            argb = child.getColor();
        }

        // Get atlas texture region using local frameIndex
        Rect2 src = atlas.getRegion(frameIndex);

        // Draw via QuadBatch
        atlas.drawRectTinted(
            finalX, finalY, 0, finalW, finalH,
            0,
            src.x, src.y, src.width, src.height,
            finalR, argb, finalA
        );
    }

    /**
     * BaseUnit's versions do nothing, so these overrides are what make setUnitTextureAlpha,
     * flipUnit and setUnitRotation take effect on sprites.
     */
    @Override
    public void setAlpha(int newAlpha) {
        this.alpha = newAlpha;
    }

    @Override
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
