package com.game.engine;

import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;

/** An image at its own size, centred on the given point. */
public class Sprite extends AnimatedComponent {
	private final GameImage image;

	public Sprite(GameImage image, float centerX, float centerY) {
		super(centerX - image.width / 2, centerY - image.height / 2, image.width, image.height);
		this.image = image;
	}

	@Override
	public void drawContent(Gl2dDraw draw) {
		Area a = getWorldRect();
		draw.drawImageSized(image, a.x, a.y, a.width, a.height, 0, 0, 0, image.width, image.height);
	}
}
