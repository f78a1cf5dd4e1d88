/*
 * Keeps up to a fixed number of icons with their draw sizes in three parallel arrays, indexed by
 * the order addIcon was called.
 */
package com.game.engine;

import com.game.graphics.GameImage;

/** Icons placed inline in text with "$#n" (n = order of addIcon), each with its draw size. */
public class SpriteSheet {
	private final GameImage[] images;
	private final int[] widths;
	private final int[] heights;
	private int count;

	public SpriteSheet(int capacity) {
		images = new GameImage[capacity];
		widths = new int[capacity];
		heights = new int[capacity];
	}

	public void addIcon(GameImage image, int width, int height) {
		// Icons past capacity are dropped without notice, so their indices never become valid.
		if (count >= images.length) return;
		images[count] = image;
		widths[count] = width;
		heights[count] = height;
		count++;
	}

	public GameImage getImage(int index) {
		// An index outside 0 to count - 1 gives null here and 0 from both size getters instead of
		// throwing.
		return index >= 0 && index < count ? images[index] : null;
	}

	public int getWidth(int index) {
		return index >= 0 && index < count ? widths[index] : 0;
	}

	public int getHeight(int index) {
		return index >= 0 && index < count ? heights[index] : 0;
	}
}
