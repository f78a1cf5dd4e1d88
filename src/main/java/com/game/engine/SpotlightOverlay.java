/*
 * Draws a dimmed frame around a square cut-out with a pulsing marker, and takes touches while
 * reporting a release inside the circle. Drawing and hit testing both add the overlay's world
 * corner to the centre on every call, so setCenter and setRadius take effect on the next frame.
 */
package com.game.engine;

import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;

/**
 * Tutorial spotlight: dims its bounds except a circle (hole image over the circle), shows a marker
 * pulsing up to pulseScale at the centre, takes every touch, and reports a tap inside the circle.
 * The centre is relative to the overlay's corner.
 */
public class SpotlightOverlay extends AnimatedComponent {
	private float centerX;
	private float centerY;
	private float radius;
	private final GameImage hole;
	private final GameImage marker;
	private final float pulseScale;
	private final SpotlightListener listener;

	public SpotlightOverlay(float x, float y, float width, float height, float centerX, float centerY, float radius,
			GameImage hole, GameImage marker, float pulseScale, SpotlightListener listener) {
		super(x, y, width, height);
		setCenter(centerX, centerY);
		this.radius = radius;
		this.hole = hole;
		this.marker = marker;
		this.pulseScale = pulseScale;
		this.listener = listener;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenter(float x, float y) {
		centerX = x;
		centerY = y;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	@Override
	public void drawContent(Gl2dDraw draw) {
		Area a = getWorldRect();
		// The cut-out is the circle's bounding square: with the corner at (0,0), centre (100,100)
		// and radius 40, left and top are 60 and d is 80.
		float left = a.x + centerX - radius, top = a.y + centerY - radius, d = radius * 2;
		int oldColor = draw.getFillColor();
		int oldOpacity = draw.getOpacity();
		draw.setFillColor(0);
		// Dimming scales the current opacity, so 255 becomes 160; the old colour and opacity are
		// restored afterwards so later drawing is unaffected.
		draw.setOpacity(oldOpacity * 160 / 255);
		// These four bars cover the bounds above, below, left and right of the square without
		// overlapping.
		draw.fillRect(a.x, a.y, a.width, top - a.y);
		draw.fillRect(a.x, top + d, a.width, a.y + a.height - top - d);
		draw.fillRect(a.x, top, left - a.x, d);
		draw.fillRect(left + d, top, a.x + a.width - left - d, d);
		if (hole != null) draw.drawImageSized(hole, left, top, d, d, 0, 0, 0, hole.width, hole.height);
		draw.setOpacity(oldOpacity);
		draw.setFillColor(oldColor);
		// The scale is pulseScale at tick 0, falls to 1 at tick 15 and climbs back; with
		// pulseScale 1.5 at tick 20 it is 1 + 0.5 * 5 / 15, about 1.17.
		if (marker != null) {
			// one pulse every 30 frames
			float s = 1 + (pulseScale - 1) * Math.abs(15 - getTickCount() % 30) / 15f;
			float w = marker.width * s, h = marker.height * s;
			draw.drawImageSized(marker, a.x + centerX - w / 2, a.y + centerY - h / 2, w, h, 0, 0, 0, marker.width, marker.height);
		}
	}

	@Override
	public int dispatchTouch(InputEvent event) {
		// Once released, the overlay returns -1 so the event passes on.
		if (released) return -1;
		Area a = getWorldRect();
		float dx = event.x - (a.x + centerX), dy = event.y - (a.y + centerY);
		// Only an up event within the radius, compared as squared distances, fires the listener;
		// returning 0 marks every other event as handled too.
		if (event.action == 1 && dx * dx + dy * dy <= radius * radius && listener != null) {
			listener.onComplete(this);
		}
		return 0;
	}
}
