package com.b.k.stage;

import com.game.graphics.Gl2dDraw;
import com.game.graphics.Quad;
import com.game.zombie.assets.Models;

/**
 * An item worn by an enemy: kind 1001 the helmet (breaks off after durability head hits, then
 * falls as its own body), kind 1002 the hand item.
 */
public class Attachment extends Actor {
	public Quad model;
	private int durability;

	public Attachment(int kind, float x, float y, float z, float durability) {
		super(kind, x, y, z, 30.0F, 30.0F, 30.0F);
		this.durability = (int) durability;
		model = new Quad(Models.items[kind == 1001 ? 0 : 2], null, null);
		setPhysicsMode(1);
		setFriction(0.3F);
	}

	/** One head hit; the helmet breaks when durability is used up. */
	public void hit() {
		durability--;
	}

	public boolean shouldDetach() {
		return durability <= 0;
	}

	@Override
	public void setPosition(float x, float y, float z) {
		super.setPosition(x, y, z);
		// while worn these are offsets from the bone in model space
		if (model != null && stage == null) model.setPosition(x, y, z);
	}

	@Override
	public void onEvent(com.game.engine.SpriteWorld world) {
		// thrown off: lies on the ground for a second, then goes
		setLifetime(60);
	}

	@Override
	public void update() {
		super.update();
		if (dead) {
			if (model != null) model.release();
			model = null;
		} else if (model != null) model.setPosition(position.x, -position.y, position.z);
	}

	@Override
	public void render(Gl2dDraw g) {
		if (model != null) model.draw(g);
	}

	@Override
	public void dispose() {
		if (model != null) {
			model.release();
			model = null;
		}
		super.dispose();
	}
}
