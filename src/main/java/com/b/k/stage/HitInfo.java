package com.b.k.stage;

/**
 * One hit of the player on an enemy: who, where and how hard; takeDamage fills the outcome.
 */
public class HitInfo {
	public Enemy target;
	public com.game.graphics.ModelPart part;
	public PlayerCharacter source;
	public int sourceIndex;
	public int partIndex;
	/** Damage to deal (GameStage.computeDamage). */
	public float distance;
	public float x, y, z;
	public int mode;
	public boolean blocked;
	// outcome
	public float rawDamage;
	public float dealtDamage;
	public float knockback;
}
