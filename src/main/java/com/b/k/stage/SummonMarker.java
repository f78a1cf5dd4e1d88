package com.b.k.stage;

import com.game.engine.PhysicsBody;

/**
 * Marker where a summoner calls its minions; it lives 30 frames and draws nothing itself.
 */
public class SummonMarker extends PhysicsBody {

	public SummonMarker(int kind, float x, float y, float z) {
		super(kind, x, y, z, 1.0F, 1.0F, 1.0F);
		setLifetime(30);
	}
}
