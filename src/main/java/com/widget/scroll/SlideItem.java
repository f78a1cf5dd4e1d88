/*
 * List item that keeps a target position from setBounds. On each update it steps its world bounds
 * toward that target by speed, according to mode, and resets depth and mode to 0 on arrival. A
 * child tagged 1 is treated as its Scene button: setButton disposes any previous button before
 * adding the new one, and setPressed forwards the scrolling flag to it.
 */
package com.widget.scroll;

import com.app.ui.Item;
import com.c.a.widget.Scene;
import com.game.engine.Rect2;

public class SlideItem extends Item {
	private final int modeLeft = 1;
	private final int modeLeftAlt = 1;
	private final int modeRight = 2;
	private final int modeUp = 3;
	private final int modeDown = 4;
	private int mode;
	/**
	 * Last position given to setBounds; animateMove snaps back to it whenever the world bounds
	 * differ.
	 */
	private float targetX, targetY;
	private float speed;

	public SlideItem() {
		super();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void setPressed(boolean isSrolling) {
		if (getChildByTag(1) != null) {
			((Scene) getChildByTag(1)).setScrolling(isSrolling);
		}
	}

	@Override
	public void setBounds(float x, float y, float width, float height) {
		targetX = x;
		targetY = y;
		super.setBounds(x, y, width, height);
	}

	@Override
	public synchronized int update() {
		animateMove();
		return super.update();
	}

	public Scene getButton() {
		return (Scene) getChildByTag(1);
	}

	public void setButton(Scene scene) {
		resetButton();
		scene.setTag(1);
		addChild(scene);
	}

	public void resetButton() {
		// Only disposes the old button; setButton then adds the replacement under the same tag.
		if (getChildByTag(1) != null) {
			getChildByTag(1).dispose();
		}
	}

	public void animateMove() {
		Rect2 rect2 = getWorldBounds();
		if (mode == modeLeft) {
			rect2.x -= speed;
			if (rect2.x >= targetX) {
				rect2.x = targetX;
				setDepth(0);
				mode = 0;
			}
		} else if (mode == modeRight) {
			rect2.x += speed;
			if (rect2.x <= targetX) {
				rect2.x = targetX;
				setDepth(0);
				mode = 0;
			}
		} else if (mode == modeUp) {
			rect2.y -= speed;
			if (rect2.y >= targetY) {
				rect2.y = targetY;
				setDepth(0);
				mode = 0;
			}
		} else if (mode == modeDown) {
			rect2.y += speed;
			if (rect2.y <= targetY) {
				rect2.y = targetY;
				setDepth(0);
				mode = 0;
			}
		}
		// Keep the item at its target position
		if (rect2.x != targetX || rect2.y != targetY) {
			setBounds(targetX, targetY, rect2.width, rect2.height);
		}
	}

}
