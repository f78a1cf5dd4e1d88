package com.app.ui;

import com.game.graphics.Gl2dDraw;

public class ViewportUtils
{
    public static void beginFrame(Gl2dDraw gl2dDraw)
    {
        gl2dDraw.resetTransform();
        gl2dDraw.setViewport(0, 0, (int)flip.screenWidth, (int)flip.screenHeight);
    }

    public static void fitToScreen(Gl2dDraw gl2dDraw)
    {
        gl2dDraw.setViewport((int)flip.viewportX, (int)flip.viewportY, (int)flip.viewportWidth, (int)flip.viewportHeight);

        // Widens the projection by the ratio of surface to viewport. Example: width 800,
        // surfaceWidth 1000, viewportWidth 800 gives dx = 1000 and an origin of -100.
        final float dx = gl2dDraw.width + gl2dDraw.width * (gl2dDraw.surfaceWidth / flip.viewportWidth - 1.0F);
        final float dy = gl2dDraw.height + gl2dDraw.height * (gl2dDraw.surfaceHeight / flip.viewportHeight - 1.0F);

        gl2dDraw.setProjection((gl2dDraw.width - dx) / 2, (gl2dDraw.height - dy) / 2, dx, dy);
    }
}
