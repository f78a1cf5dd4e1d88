/*
 * Shows a message box centred in its parent, built lazily on the first draw that has a parent. The
 * box is sized to the text with fixed padding and may be backed by a ColorPanel spanning the root.
 * It is framed by two RectUnits or by a nine-patch, then filled with a TextLabel. Until that draw
 * the popup keeps the constructor's placeholder bounds and has no children.
 */
package com.app.ui;

import android.graphics.Typeface;

import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.engine.TextLabel;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;
import com.engine.util.MathUtil;
import com.c.a.widget.NinePatchSprite;
import com.c.a.widget.RectUnit;

public class TextPopup extends Actor
{
    private String message;
    private Typeface font;
    private int textColor;
    private int frameIndex;
    private boolean initialized;
    private GameImage[] frames;
    private boolean hasSlide;
    private int duration;
    private int imageA;
    private int imageB;

    public TextPopup()
    {
        super.setBounds(200, 300, 0, 0);
        this.frameIndex = 0;
        this.duration = 180;
    }

    @Override
    public void draw(Gl2dDraw gl2dDraw)
    {
        if (!this.isVisible())
        {
            return;
        }

        // Without a parent nothing is drawn and layout waits, since the sizing depends on the
        // parent's rectangle.
        final Actor parent = this.getParent();

        if (parent != null)
        {
            // Lay out the popup and build its children on the first draw
            if (!this.initialized)
            {
                this.initialized = true;

                if (this.message != null)
                {
                    final int textColor = this.textColor;

                    gl2dDraw.setTextSize(textColor);

                    final Area parentRect = parent.getWorldRect();
                    final Area self = this.getRoot().getWorldRect();
                    // Measures the text within three quarters of the parent width, then pads it by
                    // 60 on each side and 40 above and below. The height is capped at three
                    // quarters of the parent height. Example: a 800x600 parent and text 300 wide
                    // and 100 high give a 420x180 box at 190, 210.
                    final int innerWidth = parentRect.width * 3 / 4;
                    final int roughWidth = gl2dDraw.textWidth(this.message, innerWidth, 9999.0F, 0, 0) + 60 + 60;
                    final int roughHeight = gl2dDraw.textHeight(this.message, roughWidth - 60 - 60, 9999999.0F, 0, 0) + 40 + 40;
                    final int height = MathUtil.minInt(roughHeight, parentRect.height * 3 / 4);

                    final int x = 0 + parentRect.width / 2 - roughWidth / 2;
                    final int y = 0 + parentRect.height / 2 - height / 2;
                    super.setBounds(x, y, roughWidth, height);

                    if (this.hasSlide)
                    {
                        // Placed at -x, -y with the root's size, so it spans the root's area
                        // rather than the box's.
                        this.addChild(new ColorPanel(-x, -y, self.width, self.height, this.duration));
                    }

                    // Without frame images the box uses two RectUnits made from imageA and imageB;
                    // otherwise a nine-patch uses frames starting at frameIndex.
                    if (this.frames == null)
                    {
                        this.addChild(new RectUnit(0, 0, roughWidth, height, this.imageA, 230, 1));
                        this.addChild(new RectUnit(0, 0, roughWidth, height, this.imageB, 230, 2));
                    }
                    else
                    {
                        final NinePatchSprite ninePatch = new NinePatchSprite(0, 0, roughWidth, height, 0, 255);
                        ninePatch.setTiles(this.frames, this.frameIndex);
                        this.addChild(ninePatch);
                    }

                    final TextLabel textLabel = new TextLabel(60, 40, roughWidth - 60 - 60,
                            height - 40 - 40, this.message, 48, this.imageB, textColor);
                    this.addChild(textLabel);

                    // Clearing the message leaves the TextLabel as the only holder of the text.
                    this.message = null;
                }

                this.layoutChildren();
                this.updateBounds();
            }

            // Set before the children draw so the label uses this typeface.
            if (this.font != null)
            {
                gl2dDraw.setTypeface(this.font);
            }

            super.draw(gl2dDraw);
        }
    }
}
