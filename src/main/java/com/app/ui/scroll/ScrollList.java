package com.app.ui.scroll;

import com.game.engine.Actor;
import com.widget.scroll.ScrollBoard;

import java.util.ArrayList;

/**
 * A scrolling list on ScrollBoard: items of one size in lines along the scroll axis (1 vertical,
 * 2 horizontal), with padding and spacing. The content is clipped to the list.
 */
public class ScrollList extends ScrollBoard {

	private final int axis;
	private int itemWidth;
	private int itemHeight;
	private int padLeft, padTop, padRight, padBottom;
	private int spaceX, spaceY;
	private int perLine = 1;
	private final ArrayList<Actor> items = new ArrayList<Actor>();

	public ScrollList(int x, int y, int width, int height, int axis) {
		setBounds(x, y, width, height);
		this.axis = axis;
		setOrientation(axis);
		enableClip(true);
	}

	public void setItemSize(int width, int height) {
		itemWidth = width;
		itemHeight = height;
	}

	public void setPadding(int left, int top, int right, int bottom) {
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
	}

	public void setSpacing(int x, int y) {
		spaceX = x;
		spaceY = y;
	}

	/** perLine items side by side across the scroll axis; the first and last values are not used. */
	public void setLayout(int mode, int perLine, int option) {
		this.perLine = Math.max(1, perLine);
	}

	public void addItem(Actor item) {
		items.add(item);
		addChild(item);
		layoutItems();
	}

	public void clearItems() {
		for (Actor item : items) item.dispose();
		items.clear();
		layoutItems();
		setOffset(0);
	}

	public Actor getItem(int index) {
		return items.get(index);
	}

	public int getItemCount() {
		return items.size();
	}

	/** The scroll offset that brings the line of item index to the start of the view. */
	public int getItemOffset(int index) {
		int line = index / perLine;
		return axis == 1 ? line * (itemHeight + spaceY) : line * (itemWidth + spaceX);
	}

	private void layoutItems() {
		for (int i = 0; i < items.size(); i++) {
			int line = i / perLine, pos = i % perLine;
			if (axis == 1) {
				items.get(i).setBounds(padLeft + pos * (itemWidth + spaceX), padTop + line * (itemHeight + spaceY),
						itemWidth, itemHeight);
			} else {
				items.get(i).setBounds(padLeft + line * (itemWidth + spaceX), padTop + pos * (itemHeight + spaceY),
						itemWidth, itemHeight);
			}
		}
		int lines = (items.size() + perLine - 1) / perLine;
		if (axis == 1) {
			setMaxOffset(padTop + lines * (itemHeight + spaceY) - spaceY + padBottom - getHeight());
		} else {
			setMaxOffset(padLeft + lines * (itemWidth + spaceX) - spaceX + padRight - getWidth());
		}
	}
}
