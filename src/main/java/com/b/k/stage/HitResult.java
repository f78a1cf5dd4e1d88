/*
 * Value object pairing a distance and a blocked flag with the GameStage given as owner.
 */
package com.b.k.stage;

class HitResult {

	public boolean blocked;
	public float distance;
	final GameStage owner;

	public HitResult(GameStage S, float distance, boolean blocked) {
		owner = S;
		this.distance = distance;
		this.blocked = blocked;
	}
}
