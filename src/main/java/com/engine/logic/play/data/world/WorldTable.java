package com.engine.logic.play.data.world;

import com.engine.game.logic.state.stage.StageRules;

/** Stage indexes run area by area, StageRules.AREA_SIZE stages each. */
public class WorldTable {
	public static int getArea(int index) {
		return index / StageRules.AREA_SIZE;
	}
}
