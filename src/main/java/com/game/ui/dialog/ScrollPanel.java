/*
 * Overlays a spotlight on an anchor actor and keeps it aligned while the parent scrolls. When the
 * spotlight completes, it notifies the listener, sends a touch down and up to the anchor's centre,
 * and disposes itself. With a null anchor no spotlight is created, and draw only wraps the normal
 * draw in the listener's before and after hooks.
 */
package com.game.ui.dialog;

import com.game.engine.Actor;
import com.game.engine.Rect2;
import com.game.engine.SpotlightListener;
import com.game.engine.SpotlightOverlay;
import com.game.graphics.Gl2dDraw;
import com.engine.util.MathUtil;
import com.game.zombie.assets.Assets;

public class ScrollPanel extends Actor implements SpotlightListener {
	private SpotlightOverlay tween;
	private ScrollPanelListener listener;
	private float scale;
	private Actor anchor;

	public ScrollPanel(Actor anchor, float scale, ScrollPanelListener listener) {
		super(0, 0, 1, 1);
		if (anchor != null) {
			this.anchor = anchor;
			this.tween = new SpotlightOverlay(
				0.0F, 0.0F, 1280.0F, 800.0F,
				this.anchor.getWorldX() + this.anchor.getOriginX(),
				this.anchor.getWorldY() + this.anchor.getOriginY(),
				150.0F,
				Assets.hudImages[47],
				Assets.hudImages[48],
				1.2F,
				this
			);
			setDepth(1.0E7F);
			addRetainedChild(tween);
		}
		this.scale = scale;
		this.listener = listener;
	}
	@Override
	public void onComplete(SpotlightOverlay source) {
		if (this.listener != null) {
			this.listener.onFinished(this);
		}
		// simulate a tap on the highlighted control
		if (this.anchor != null) {
			final float centerX = this.anchor.getWorldX() + this.anchor.getOriginX();
			final float centerY = this.anchor.getWorldY() + this.anchor.getOriginY();
			this.anchor.sendTouch(0, centerX, centerY);
			this.anchor.sendTouch(1, centerX, centerY);
		}
		// Disposal comes last, after the listener call and the two touches.
		dispose();
	}
	@Override
	public void draw(Gl2dDraw args) {
		if (this.listener != null) {
			this.listener.beforeDraw(this, args);
		}
		Actor root = getRoot();
		Actor parent = getParent();
		if (root != null && parent != null) {
			Rect2 targetBounds = root.getWorldBounds();
			Rect2 scrollBounds = parent.getWorldBounds();
			Rect2 myBounds = getBounds();
			// The panel covers the root's size plus 500 units on every side. Its offset cancels
			// the parent's world position, so in world space it always starts at -500, -500
			// however far the parent scrolls.
			final float far = 500.0F;
			float new_x = -scrollBounds.x - far;
			float new_y = -scrollBounds.y - far;
			float new_width = targetBounds.width + 2*far;
			float new_height = targetBounds.height + 2*far;
			// setBounds is called only when a value actually changed.
			if (new_x != myBounds.x || new_y != myBounds.y || new_width != myBounds.width || new_height != myBounds.height) {
				setBounds(new_x, new_y, new_width, new_height);
			}
			if (this.tween != null) {
				// Adding the 500 margin converts the anchor centre into the panel's local
				// coordinates.
				float x = this.anchor.getWorldX() + this.anchor.getOriginX() + far*1;
				float y = this.anchor.getWorldY() + this.anchor.getOriginY() + far*1;
				// Radius is scale times the anchor's larger side, but at least 150 (0x96). For
				// example, scale 1.2 with an 80x40 anchor gives 1.2*150 = 180.
				float radius = this.scale*(MathUtil.maxFloat(0x96, MathUtil.maxFloat(this.anchor.getWidth(), this.anchor.getHeight())));
				// Bounds, centre and radius are updated only when the whole-unit centre moves. A
				// size change alone is not applied.
				if (((int)x != (int)this.tween.getCenterX()) || ((int)y != (int)this.tween.getCenterY())) {
					this.tween.setBounds(0.0F, 0.0F, new_width, new_height);
					this.tween.setCenter(x, y);
					this.tween.setRadius(radius);
				}
			}
		}
		super.draw(args);
		if (this.listener != null) {
			this.listener.afterDraw(this, args);
		}
	}
}
