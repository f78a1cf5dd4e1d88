package com.engine.logic.play.data.card;

/** Skill card power: 10 a card level. */
public class CardTable {
	public static int getPower(int id, int level) {
		return 10 * Math.max(0, level);
	}
}
