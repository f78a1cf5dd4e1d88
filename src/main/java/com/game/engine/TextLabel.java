/*
 * Draws its text as a block inside its world rect with its own size and colour. It saves the
 * Gl2dDraw text size and fill colour first and restores them afterwards, so drawing that follows
 * keeps the caller's settings.
 */
package com.game.engine;

import com.game.graphics.Gl2dDraw;

/** Text block drawn in its bounds; align uses the Gl2dDraw anchor bits, size is the text size. */
public class TextLabel extends AnimatedComponent {
	private String text;
	private final int align;
	private final int color;
	private final int size;

	public TextLabel(float x, float y, float width, float height, String text, int align, int color, int size) {
		super(x, y, width, height);
		this.text = text;
		this.align = align;
		this.color = color;
		this.size = size;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public void drawContent(Gl2dDraw draw) {
		// A null text draws nothing, so setText(null) hides the label.
		if (text == null) return;
		Area a = getWorldRect();
		int oldSize = draw.getTextSize();
		int oldColor = draw.getFillColor();
		draw.setTextSize(size);
		draw.setFillColor(color);
		draw.drawTextBlock(text, a.x, a.y, align, a.width, a.height);
		draw.setFillColor(oldColor);
		draw.setTextSize(oldSize);
	}
}
