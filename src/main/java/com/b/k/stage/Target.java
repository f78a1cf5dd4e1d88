package com.b.k.stage;

/**
 * A weapon slot of the player: weapon id (1-based), level, rounds in the clip (label) and rounds
 * in reserve (spriteIndex, -1 for unlimited).
 */
public class Target {
	public int id;
	public int level;
	public int label;
	public int spriteIndex;
	public final int clipSize;
	/** Frames between shots and frames to reload. */
	public final int fireDelay, reloadTime;
	public int cooldown;
	private boolean reloading;

	public Target(int id, int level, int clipSize, int reserve, int fireDelay, int reloadTime) {
		this.id = id;
		this.level = level;
		this.clipSize = clipSize;
		this.label = clipSize;
		this.spriteIndex = reserve;
		this.fireDelay = fireDelay;
		this.reloadTime = reloadTime;
	}

	/** Takes one round if the weapon is ready; the last round starts a reload. */
	public boolean fire() {
		if (cooldown > 0 || label <= 0) return false;
		label--;
		reloading = label == 0;
		cooldown = reloading ? reloadTime : fireDelay;
		return true;
	}

	/** Refills the clip from the reserve. */
	public void reload() {
		int n = clipSize - label;
		if (spriteIndex != -1) {
			n = Math.min(n, spriteIndex);
			spriteIndex -= n;
		}
		label += n;
	}

	public void update() {
		if (cooldown > 0 && --cooldown == 0 && reloading) {
			reloading = false;
			reload();
		}
	}
}
