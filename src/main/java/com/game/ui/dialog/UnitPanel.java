/*
 * Draws the owner's primary and secondary Target as unit images, plus a row of numbers, anchored
 * 360 units right of this 100 by 100 component. Two offset pairs ease toward fixed homes on every
 * draw: pos toward rest (0, 30) for the primary and alt toward raised (0, 85) for the secondary.
 * flipPositions puts each pair at the other's home, so the next draws animate a swap. While that
 * runs, the moving primary image changes scale and gets an extra overlay, and the secondary
 * changes scale and opacity. The number row is drawn through the parent stage's QuadBatch 8, and
 * its total width tw shifts both images left.
 */
package com.game.ui.dialog;

import com.game.main.common.StatsUtil;
import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;
import com.game.graphics.GameImage;
import com.game.graphics.QuadBatch;
import com.game.graphics.Gl2dDraw;
import com.engine.util.MathUtil;
import com.game.main.common.GameAssets;
import com.b.k.stage.PlayerCharacter;
import com.b.k.stage.GameStage;
import com.b.k.stage.Target;

/**
 * Panel that presents the battle unit images.
 */
public class UnitPanel extends AnimatedComponent
{
    /**
     * The rest values are the home of posX and posY, and the raised values are the home of altX
     * and altY. The constructor starts each pair at its home, so nothing moves until
     * flipPositions.
     */
    private int restX;
    private int restY;
    private int raisedX;
    private int raisedY;
    private float posX;
    private float posY;
    private float altX;
    private float altY;
    private PlayerCharacter owner;

    /**
     * Creates a new UnitPanel
     *
     * @param tag   Panel tag number
     * @param x     X position
     * @param y     Y position
     * @param owner The corresponding PlayerCharacter data for this panel
     */
    public UnitPanel(final int tag, final float x, final float y, final PlayerCharacter owner)
    {
        super(x, y, 100.0f, 100.0f);
        this.restX = 0;
        this.restY = 30;
        this.raisedX = 0;
        this.raisedY = 85;
        this.setTag(tag);
        this.setDepth(-10.0f);
        this.owner = owner;
        this.posX = this.restX;
        this.posY = this.restY;
        this.altX = this.raisedX;
        this.altY = this.raisedY;
    }

    /**
     * Swaps the current positions of both images so they animate back to their targets.
     */
    public void flipPositions()
    {
        // Starts the primary at the raised home and the secondary at the rest home. Both now
        // differ from their targets, so the following draws ease them back.
        this.posX = this.raisedX;
        this.posY = this.raisedY;
        this.altX = this.restX;
        this.altY = this.restY;
    }

    @Override
    public void dispose()
    {
        this.owner = null;
        super.dispose();
    }

    @Override
    public void draw(final Gl2dDraw g2d)
    {
        if (this.owner != null)
        {
            final Target primary = this.owner.getPrimary();
            final Target secondary = this.owner.getSecondary();
            if (primary != null)
            {
                final GameStage stage = (GameStage) this.getParent();
                final Rect2 props = this.getBounds();
                if (this.posX != this.restX)
                {
                    // Each draw moves a third of the way to the target, plus 0.5 more, clamped so
                    // it never overshoots; it lands exactly on the target and then this block is
                    // skipped. Trace: posY 85 to target 30 becomes 85 - 55/3 - 0.5 ≈ 66.17.
                    this.posX += (this.restX - this.posX) / 3.0f;
                    if (this.posX < this.restX)
                    {
                        this.posX += 0.5f;
                        if (this.posX > this.restX)
                        {
                            this.posX = this.restX;
                        }
                    }
                    else if (this.posX > this.restX)
                    {
                        this.posX -= 0.5f;
                        if (this.posX < this.restX)
                        {
                            this.posX = this.restX;
                        }
                    }
                }
                if (this.posY != this.restY)
                {
                    this.posY += (this.restY - this.posY) / 3.0f;
                    if (this.posY < this.restY)
                    {
                        this.posY += 0.5f;
                        if (this.posY > this.restY)
                        {
                            this.posY = this.restY;
                        }
                    }
                    else if (this.posY > this.restY)
                    {
                        this.posY -= 0.5f;
                        if (this.posY < this.restY)
                        {
                            this.posY = this.restY;
                        }
                    }
                }
                // The secondary's offsets ease toward the raised home using the same
                // third-plus-0.5 rule with clamping.
                if (this.altX != this.raisedX)
                {
                    this.altX += (this.raisedX - this.altX) / 3.0f;
                    if (this.altX < this.raisedX)
                    {
                        this.altX += 0.5f;
                        if (this.altX > this.raisedX)
                        {
                            this.altX = this.raisedX;
                        }
                    }
                    else if (this.altX > this.raisedX)
                    {
                        this.altX -= 0.5f;
                        if (this.altX < this.raisedX)
                        {
                            this.altX = this.raisedX;
                        }
                    }
                }
                if (this.altY != this.raisedY)
                {
                    this.altY += (this.raisedY - this.altY) / 3.0f;
                    if (this.altY < this.raisedY)
                    {
                        this.altY += 0.5f;
                        if (this.altY > this.raisedY)
                        {
                            this.altY = this.raisedY;
                        }
                    }
                    else if (this.altY > this.raisedY)
                    {
                        this.altY -= 0.5f;
                        if (this.altY < this.raisedY)
                        {
                            this.altY = this.raisedY;
                        }
                    }
                }
                // px and py anchor the number row; items are drawn leftward at px - tw as tw
                // grows.
                final float px = props.x + 360.0f;
                final float py = props.y + 30.0f;
                float tw = 0.0f;
                float sx = 0.0f;
                float sy = 0.0f;
                QuadBatch quads;
                // The row is drawn only when the parent stage has QuadBatch 8, so without it tw
                // stays 0 and the images are not shifted.
                if (stage != null && (quads = stage.getSprite(8)) != null)
                {
                    // The row colour is blended from the current tint and a fixed colour. Its
                    // alpha is the component opacity as a fraction of 255, times the drawer's
                    // fillAlpha.
                    final int bgColor = MathUtil.blendColors(g2d.getTint(), 1.0f, 8898551, 1.6f);
                    final float pa = (this.getOpacity() / 255.0f) * g2d.fillAlpha;
                    // A spriteIndex of -1 draws region 72 in place of a number.
                    if (primary.spriteIndex != -1)
                    {
                        tw += quads.appendNumber(primary.spriteIndex, px - tw, py + 13.0f, 0.0f, 9, 0.73f, 0.73f, bgColor, pa, 0, 10);
                    }
                    else
                    {
                        final Rect2 elem = quads.getRegion(72);
                        quads.drawRectTinted(px - tw, py + 14.0f, 0.0f, elem.width, elem.height, 9, elem.x, elem.y, elem.width, elem.height, 0.0f, bgColor, pa);
                        tw += elem.width;
                    }
                    // Trace with a first item 20 wide: tw becomes 36, region 71 is drawn at px -
                    // 36, tw becomes 52, the label number is drawn at px - 52, and its width plus
                    // 15 is added.
                    tw += 16.0f;
                    final Rect2 elem2 = quads.getRegion(71);
                    quads.drawRectTinted(px - tw, py + 13.0f, 0.0f, elem2.width, elem2.height, 17, elem2.x, elem2.y, elem2.width, elem2.height, 0.0f, bgColor, pa);
                    tw += 16.0f;
                    tw += quads.appendNumber(primary.label, px - tw, py, 0.0f, 9, 1.0f, 1.0f, bgColor, pa, 0, 10);
                    tw += 15.0f;
                }
                final int bgColor = g2d.getTint();
                g2d.multiplyTint(1.8f, 1.8f, 1.8f);
                // Ids are 1-based because the image index is id - 1, so an id equal to the array
                // length passes.
                if (secondary.id <= GameAssets.unitImages.length)
                {
                    // pa is the progress left: 1 just after flipPositions and 0 once altY is back
                    // at raisedY; with the defaults the divisor is 55. Opacity runs from 128 at
                    // rest to 256 at the start, for example 192 at pa 0.5.
                    final float db = MathUtil.absFloat(this.altY - this.raisedY);
                    final float rb = MathUtil.absFloat(this.restY - this.raisedY);
                    final float pa = db / rb;
                    final float scale = this.scaleFor(secondary.id);
                    final float ds = (0.7f - MathUtil.scaledSin(180.0f * pa, 0.4f)) * scale;
                    g2d.setOpacity((int) (pa * 128.0f) + 128);
                    final GameImage image = GameAssets.unitImages[secondary.id - 1];
                    if (image != null)
                    {
                        if (image.textureId == -1)
                        {
                            image.ensureLoaded();
                        }
                        // The left edge is capped at x 1120, after the shift left by the number
                        // row width.
                        sx = MathUtil.minFloat(props.x + this.altX + 360.0f - tw, 1120.0f);
                        sy = props.y;
                        g2d.drawImageSized(image, sx, sy + this.altY, image.width * ds, image.height * ds, 40, 0.0f, 0.0f, 100000000.0f, 100000000.0f);
                    }
                    g2d.resetOpacity();
                }
                if (primary.id <= GameAssets.unitImages.length)
                {
                    // Progress is measured from the primary's own target restY, so a settled
                    // primary gives pa 0: no scale change from the sine term and no overlay.
                    final float db = MathUtil.absFloat(this.posY - this.restY);
                    final float rb = MathUtil.absFloat(this.restY - this.raisedY);
                    final float pa = db / rb;
                    final float scale = this.scaleFor(primary.id);
                    final float ds = (1.0f + MathUtil.scaledSin(180.0f * pa, 0.7f)) * scale;
                    final GameImage image = GameAssets.unitImages[primary.id - 1];
                    if (image != null)
                    {
                        if (image.textureId == -1)
                        {
                            image.ensureLoaded();
                        }
                        sx = MathUtil.minFloat(props.x + this.posX + 360.0f - tw, 1120.0f);
                        sy = props.y;
                        g2d.drawImageSized(image, sx, sy + this.posY, image.width * ds, image.height * ds, 40, 0.0f, 0.0f, 100000000.0f, 100000000.0f);
                        // The overlay shows only while the image is moving, drawn twice with blend
                        // mode 8. Its opacity 255·pa fades as the image settles.
                        if (pa != 0.0f)
                        {
                            // Highlight overlay while the image is moving
                            g2d.setOpacity((int) (255.0f * pa));
                            g2d.setBlendMode(8);
                            g2d.drawImageSized(image, sx, sy + this.posY, image.width * ds, image.height * ds, 40, 0.0f, 0.0f, 100000000.0f, 100000000.0f);
                            g2d.drawImageSized(image, sx, sy + this.posY, image.width * ds, image.height * ds, 40, 0.0f, 0.0f, 100000000.0f, 100000000.0f);
                            g2d.resetBlendMode();
                            g2d.resetOpacity();
                        }
                    }
                }
                // Restores the tint saved before multiplyTint(1.8).
                g2d.setTint(bgColor);
                // With logging on, the primary's item name and level are drawn 200 units left of
                // the pos offset.
                if (GameStage.isLogEnabled())
                {
                    sx = props.x + this.posX;
                    sy = props.y + this.posY;
                    g2d.setTint(16711935);
                    g2d.setTextSize(50);
                    g2d.drawText(StatsUtil.getItemName(1, primary.id) + " : LV." + primary.level, sx - 200.0f, sy, 9);
                }
            }
        }
    }

    /**
     * The per-id image scale; ids not listed keep 1.0, and id 9, for example, gives 0.8.
     */
    private float scaleFor(final int id)
    {
        switch (id)
        {
            case 6:
            case 11:
            {
                return 0.9f;
            }
            case 9:
            case 15:
            case 16:
            case 19:
            {
                return 0.8f;
            }
            case 8:
            case 10:
            case 13:
            case 14:
            case 20:
            {
                return 0.7f;
            }
            default:
            {
                return 1.0f;
            }
        }
    }
}
