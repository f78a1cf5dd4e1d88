package com.game.engine;

/** Float rectangle; originX/originY are the half sizes (offset of the centre). */
public class Rect2 {
	public float x;
	public float y;
	public float width;
	public float height;
	public float originX;
	public float originY;

	public Rect2() {
	}

	public Rect2(float x, float y, float width, float height) {
		set(x, y, width, height);
	}

	public void set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		originX = width / 2;
		originY = height / 2;
	}
}
