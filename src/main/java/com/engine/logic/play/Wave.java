package com.engine.logic.play;

/** One wave: its spawn entries in order. */
public class Wave {
	public final Spawn[] spawns;

	public Wave(int n) {
		spawns = new Spawn[n];
		for (int i = 0; i < n; i++) spawns[i] = new Spawn();
	}

	/** amount enemies of kind at level, delay frames apart, from lane position. */
	public static class Spawn {
		public int kind, amount, delay, position, level;

		public void set(int kind, int amount, int delay, int position, int level) {
			this.kind = kind;
			this.amount = amount;
			this.delay = delay;
			this.position = position;
			this.level = level;
		}
	}
}
