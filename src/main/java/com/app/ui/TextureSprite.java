/*
 * Draws one image stretched over the actor's world rectangle and frees its texture when the sprite
 * stops being drawn. update counts frames since the last draw and draw resets the count, so the
 * texture is unloaded from the 16th update without a draw onward. Images built from an asset path
 * or Uri are owned and released on dispose. An image passed in is only ever unloaded, never
 * released.
 */
package com.app.ui;

import android.net.Uri;

import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;

public class TextureSprite extends Actor
{
    private GameImage image;
    private boolean ownsImage;
    private int frameCounter;

    public TextureSprite(int x, int y, int width, int height, String assets)
    {
        super(x, y, width, height);

        if (assets != null)
        {
            this.image = new GameImage(assets);
            this.ownsImage = true;
        }
    }

    public TextureSprite(int x, int y, int width, int height, Uri uri)
    {
        super(x, y, width, height);

        if (uri != null)
        {
            this.image = new GameImage(uri);
            this.ownsImage = true;
        }
    }

    public TextureSprite(int x, int y, int width, int height, GameImage externalImage)
    {
        super(x, y, width, height);

        if (externalImage != null)
        {
            this.image = externalImage;
            this.ownsImage = false;
        }
    }

    @Override
    public void dispose()
    {
        if (this.image != null)
        {
            if (this.ownsImage)
            {
                this.image.release();
            }

            this.image = null;
        }

        super.dispose();
    }

    @Override
    public synchronized int update()
    {
        // Unload the texture once the sprite has not been drawn for a while
        if (++this.frameCounter > 15)
        {
            // Checking textureId limits the unload to once per idle stretch, even though the
            // counter keeps growing. Shared images are unloaded too.
            if ((this.image != null) && (this.image.textureId != -1))
            {
                this.image.unloadTexture();
            }
        }

        return super.update();
    }

    @Override
    public synchronized void draw(Gl2dDraw gl2dDraw)
    {
        this.frameCounter = 0;

        final Area self = this.getWorldRect();

        if (this.image != null)
        {
            gl2dDraw.drawImageSized(this.image, self.x, self.y, self.width, self.height, 0, 0, 0, 9999, 9999);
        }

        super.draw(gl2dDraw);
    }

    @Override
    public void resetTree()
    {
        // Unloads whether or not the image is owned, and keeps the image object for later use.
        if (this.image != null)
        {
            this.image.unloadTexture();
        }

        super.resetTree();
    }
}
