package com.game.engine;

/** Int rectangle; originX/originY are the half sizes (offset of the centre). */
public class Area {
	public int x;
	public int y;
	public int width;
	public int height;
	public int originX;
	public int originY;

	public void set(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		originX = width / 2;
		originY = height / 2;
	}
}
