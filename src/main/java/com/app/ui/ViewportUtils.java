package com.app.ui;

import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;

/**
 * beginFrame maps the virtual area over the whole surface, bars included; fitToScreen puts back
 * the game's own camera.
 */
public class ViewportUtils
{
    // The game's camera, saved by beginFrame
    private static final Rect2 flip = new Rect2();

    public static void beginFrame(Gl2dDraw gl2dDraw)
    {
        flip.set(gl2dDraw.cameraX, gl2dDraw.cameraY, gl2dDraw.cameraWidth, gl2dDraw.cameraHeight);
        gl2dDraw.setCamera(0, 0, gl2dDraw.surfaceWidth, gl2dDraw.surfaceHeight);
    }

    public static void fitToScreen(Gl2dDraw gl2dDraw)
    {
        if (flip.width > 0 && flip.height > 0)
        {
            gl2dDraw.setCamera(flip.x, flip.y, flip.width, flip.height);
        }
    }
}
