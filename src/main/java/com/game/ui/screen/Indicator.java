/*
 * Shows a pointing icon that animates in. The constructor starts a scale animation whose extents
 * depend on the tag, plus a 20-frame color animation. Draw shows screen image 3 for tag 1 and
 * image 4 otherwise, at 1.5 times size at the animated world bounds.
 */
package com.game.ui.screen;

import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.GameImage;
import com.game.zombie.assets.Assets;

public class Indicator extends AnimatedComponent {
    
    public Indicator(int id, float x, float y) {
        super(x, y, 1.f, 1.f );
        setTag(id);
        if (getTag() == 1) {
            setScaleAnimation(0, 20, 0, 1, -1, x - 60, y - 60, x + 60, y + 60);
        } else {
            setScaleAnimation(0, 15, 0, 1, -1, x, y, x, y + 100);
        }
        setColorAnimation(0, 20, 0, 0, 0, 0, 255);
    }

    @Override
    public void draw(Gl2dDraw gfx) {
        Rect2 bounds = getWorldBounds();
        GameImage icon = 
            getTag() == 1 ? Assets.screenImages[3] : Assets.screenImages[4];
        // prepare() runs before width and height are read for the 1.5× size.
        icon.prepare();
        gfx.drawImageSized(icon, bounds.x, bounds.y, icon.width * 1.5f, icon.height * 1.5f, 48, 0, 0, 9999, 9999);
        super.draw(gfx);
    }

}
