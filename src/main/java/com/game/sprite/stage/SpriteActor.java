package com.game.sprite.stage;

import com.app.ui.Item;

/**
 * An animated sprite of sheet spriteId (104 the boss, 151 the timer flame): frameRate frames a
 * second, speed the turn in degrees a second. The sheets are drawn by whoever registers them.
 */
public class SpriteActor extends Item {
	private final int spriteId;
	private float frameRate = 10f;
	private float speed;
	private float frame;

	public SpriteActor(int spriteId, float x, float y, float w, float h) {
		super(x, y, w, h);
		this.spriteId = spriteId;
	}

	public void setFrameRate(float frameRate) {
		this.frameRate = frameRate;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	@Override
	public synchronized int update() {
		// One update a frame at 30 frames a second.
		frame += frameRate / 30f;
		return super.update();
	}
}
