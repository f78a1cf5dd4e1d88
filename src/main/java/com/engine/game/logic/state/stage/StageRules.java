package com.engine.game.logic.state.stage;

import com.app.cache.GameState;

/**
 * Stage purchase rules. A stage not yet cleared on the world map waits for its first clear and
 * is priced by grade; stages are priced per area of AREA_SIZE stages (ChargeData's stage prices).
 */
public class StageRules {
	public static final int AREA_SIZE = 10;

	public static boolean isFirstClear(int stage) {
		return !GameState.getInstance().getWorldMap().getStage(stage / AREA_SIZE, stage % AREA_SIZE).isCleared();
	}

	/** The price row of the stage: its area. */
	public static int getRewardStage(int stage) {
		return stage / AREA_SIZE;
	}
}
