package com.game.ui.dialog;

import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;
import com.game.main.common.GameAssets;

/**
 * Label that shows counter data with a graphical icon
 */
public class CounterLabel extends AnimatedComponent
{
    private int value;

    /**
     * Creates a new CounterLabel
     *
     * @param tag Tag
     * @param x   X position
     * @param y   Y position
     * @param v   Initial value
     */
    public CounterLabel(final int tag, final float x, final float y, final int v)
    {
        // The 1x1 size is never used. draw only offsets from the world position.
        super(x, y, 1.0f, 1.0f);
        this.setTag(tag);
        this.setDepth(-10.0f);
        this.value = v;
    }

    /**
     * Sets a new value.
     *
     * @param value The new value.
     */
    public void setValue(final int value)
    {
        this.value = value;
    }

    @Override
    public void draw(final Gl2dDraw g2d)
    {
        final Rect2 props = this.getWorldBounds();
        g2d.drawImage(GameAssets.icons[44], props.x + 50.0f, props.y, 40);
        // The icon sits 50 right of x, and the digits start 15 further right.
        g2d.drawNumber(this.value, GameAssets.digits[3], 15.0f + (props.x + 50.0f), props.y, 36, 100);
    }
}
