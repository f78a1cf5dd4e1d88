/*
 * Draws two numbers side by side around a separator image, scaled by a percentage, with a shared
 * digit image array passed to DigitRenderer. setImages must be called before the first draw, since
 * draw reads images[0] and the separator without null checks.
 */
package com.app.ui;

import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;

public class ScoreDisplay extends Actor
{
    private GameImage[] images;
    private int positionX;
    private int positionY;
    private GameImage separatorImage;
    private int scale = 100;
    private int opacity = 255;
    private int spacing;

    public ScoreDisplay(int x, int y, int width, int height)
    {
        super(x, y, width, height);
    }

    @Override
    public void dispose()
    {
        // Only the references are dropped; the images are not released here.
        this.images = null;
        this.separatorImage = null;

        super.dispose();
    }

    public void getChildByKindIndex(int x, int y)
    {
        // The arguments are stored crosswise, so y is drawn left of the separator and x right of
        // it.
        this.positionX = y;
        this.positionY = x;
    }

    public void setImages(GameImage[] pages, GameImage separator)
    {
        this.images = pages;
        this.separatorImage = separator;
    }

    /** Gap between the digits (BossIcon gives 5). */
    public void setKind(int spacing)
    {
        this.spacing = spacing;
    }

    public void setScalePercent(int scale)
    {
        this.scale = scale;
    }

    @Override
    public synchronized void draw(Gl2dDraw gl2dDraw)
    {
        final Area self = this.getWorldRect();

        gl2dDraw.setOpacity(this.opacity);

        long first = positionX;
        long second = positionY;

        if (this.separatorImage.textureId == -1)
        {
            this.separatorImage.loadTexture();
        }

        // Example: a 20x30 separator at scale 150 is drawn 30x45. With digits 40 high (60 scaled),
        // the separator is lowered by (60-45)/2 = 7 to centre it on the digits.
        final int scaledWidth = (int)(this.separatorImage.width * this.scale / 100.0F);
        final int scaledHeight = (int)(this.separatorImage.height * this.scale / 100.0F);
        final int verticalOffset = ((int)this.images[0].height * this.scale / 100 - scaledHeight) / 2;

        // Each number is anchored 3 px beyond the separator's half width on its own side, so the
        // pair stays centred on originX.
        DigitRenderer.drawNumber(gl2dDraw, first, this.images, self.x + self.originX - scaledWidth / 2 - 3, self.y + self.height, 10, this.scale, this.spacing);
        gl2dDraw.drawImageSized(this.separatorImage, self.x + self.originX, self.y + self.height - verticalOffset, scaledWidth, scaledHeight, 18, 0, 0, 9999, 9999);
        DigitRenderer.drawNumber(gl2dDraw, second, this.images, self.x + self.originX + scaledWidth / 2 + 3, self.y + self.height, 6, this.scale, this.spacing);

        gl2dDraw.resetOpacity();
        super.draw(gl2dDraw);
    }
}
