package com.game.logic.core.state.mission;

/** Kinds of reward item types: 1 currency (2, 3), 2 hearts (4), 3 things kept (weapons, EXP). */
public class RewardTypes {
	public static int getCategory(int type) {
		return type == 2 || type == 3 ? 1 : type == 4 ? 2 : 3;
	}
}
