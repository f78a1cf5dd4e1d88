/*
 * Base for widget units whose setters do nothing here; subclasses override the ones they support.
 */
package com.c.a.widget;

import com.app.ui.Item;
import com.game.graphics.GameImage;

public class BaseUnit extends Item {

    public BaseUnit() {}

    public void setAlpha(int alpha) {}

    public void setMirrored(boolean mirrored) {};

    public void setTexture(GameImage texture) {};

    public void setRotation(float rotation) {}
}
