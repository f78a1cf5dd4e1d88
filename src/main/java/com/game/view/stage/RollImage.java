package com.game.view.stage;

import com.app.ui.Item;

/** A spinner of image imageId (901 the ranking roll), turned by setRotation in degrees. */
public class RollImage extends Item {
	private final int imageId;
	private float rotation;

	public RollImage(int imageId, float x, float y, float width, float height) {
		super(x, y, width, height);
		this.imageId = imageId;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}
}
