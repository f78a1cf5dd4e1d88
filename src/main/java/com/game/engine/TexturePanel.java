/*
 * Draws its image stretched from its full source size onto the panel's world rect each frame, so
 * the aspect ratio follows the panel.
 */
package com.game.engine;

import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;

/** An image stretched over the panel's bounds. */
public class TexturePanel extends AnimatedComponent {
	private final GameImage image;

	public TexturePanel(GameImage image, float x, float y, float width, float height) {
		super(x, y, width, height);
		this.image = image;
	}

	@Override
	public void drawContent(Gl2dDraw draw) {
		// A null image draws nothing.
		if (image == null) return;
		Area a = getWorldRect();
		draw.drawImageSized(image, a.x, a.y, a.width, a.height, 0, 0, 0, image.width, image.height);
	}
}
