package com.b.k.stage;

import com.game.engine.PhysicsBody;

/**
 * A short-lived body of the battle world (shots, projectiles) that knows its stage.
 */
public class Effect extends PhysicsBody {

	public Effect(int kind, float x, float y, float z, float sx, float sy, float sz) {
		super(kind, x, y, z, sx, sy, sz);
	}

	public GameStage getStage() {
		return (GameStage) owner;
	}
}
