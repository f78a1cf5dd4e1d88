/*
 * Shows a text box around a given point that slides into place and later fades away. On the first
 * draw it measures the text, sizes and aligns its bounds from the alignment flags, and starts a
 * move animation from 300 units above the aligned spot down to it. Every later draw paints the
 * background image twice, then the text in white. When the effect added in the constructor ends,
 * onEffectEnd sets a 20-tick lifetime and animates opacity from its current value to zero.
 */
package com.game.ui.dialog;

import com.game.main.common.GameAssets;
import com.game.engine.AnimatedComponent;
import com.game.engine.Effect;
import com.game.engine.EffectListener;
import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;

/**
 * A floating text that persists and fades out in time.
 */
public class FloatingText extends AnimatedComponent implements EffectListener
{
    /**
     * Bit flags, each tested on its own so their offsets add: 0x10 centres horizontally, 0x20
     * centres vertically, 0x8 anchors at the right edge and 0x2 anchors at the bottom edge. For
     * example, 0x10 with 0x8 shifts x by one and a half box widths.
     */
    private int textAlign;
    private String text;
    private float x;
    private float y;
    /**
     * Stays false until the first draw, because measuring the text needs the Gl2dDraw passed to
     * draw.
     */
    private boolean shown;

    public FloatingText(final String text, final float x, final float y, final int alignFlags)
    {
        super(x, y, 1.0f, 1.0f);
        this.setDepth(100.0f);
        this.x = x;
        this.y = y;
        this.text = text;
        this.textAlign = alignFlags;
        this.addEffect(2000L, 0, this);
    }

    @Override
    public void draw(final Gl2dDraw g2d)
    {
        if (!this.shown)
        {
            // First frame: size the box to the text and apply the alignment flags
            g2d.setTextSize(30);
            float fx = this.x;
            float fy = this.y;
            // Measures within a 700 by 200 limit, then pads by 100 in width and 50 in height.
            final float tw = g2d.textWidth(this.text, 700.0f, 200.0f) + 100;
            final float th = g2d.textHeight(this.text, 700.0f, 200.0f) + 50;
            if ((this.textAlign & 0x10) == 16)
            {
                fx += -tw / 2.0f;
            }
            if ((this.textAlign & 0x20) == 32)
            {
                fy += -th / 2.0f;
            }
            if ((this.textAlign & 0x8) == 0x8)
            {
                fx += -tw;
            }
            if ((this.textAlign & 0x2) == 0x2)
            {
                fy += -th;
            }
            this.setBounds(fx, fy, tw, th);
            this.setMoveAnimation(0, 15, 2, 0, 0, fx, fy - 300.0f, fx, fy);
            this.shown = true;
        }
        else
        {
            final Rect2 props = this.getWorldBounds();
            g2d.drawImageSized(GameAssets.images[14], props.x, props.y, props.width, props.height, 0, 0.0f, 0.0f, 9999.0f, 9999.0f);
            g2d.drawImageSized(GameAssets.images[14], props.x, props.y, props.width, props.height, 0, 0.0f, 0.0f, 9999.0f, 9999.0f);
            g2d.setTint(16777215);
            g2d.setTextSize(30);
            g2d.drawTextBlock(this.text, props.x, props.y, 48, props.width, props.height);
        }
        super.draw(g2d);
    }

    @Override
    public void onEffectEnd(final Effect effect, final int effectId)
    {
        // Runs when the effect added in the constructor ends, and starts the fade-out from the
        // current opacity.
        this.setLifeTime(20);
        this.setColorAnimation(0, 20, 0, 0, 0, this.getOpacity(), 0);
    }
}
