package com.evvolia.zombieking.protocol.request;

import com.app.cache.GameState;
import com.engine.game.logic.state.stage.StageRules;
import com.game.core.slots.shop.data.ChargeData;
import network.packet.RulePacket;

/**
 * Buys the next grade of a stage at the price the stage dialog shows: by grade for a first clear,
 * else the base price. Reply 1009.
 */
public class StageBuyRequest extends RulePacket {
	private int stage;
	private int grade;

	public void setStage(int stage, int grade) {
		this.stage = stage;
		this.grade = grade;
	}

	@Override
	protected int apply(GameState gs) {
		if (grade != gs.getStageRecord().getGrade(stage)) {
			return fail(ERROR_STATE);
		}
		int rewardStage = StageRules.getRewardStage(stage);
		int price = StageRules.isFirstClear(stage) ? ChargeData.getPriceByGrade(rewardStage, grade)
				: ChargeData.getBasePrice(rewardStage);
		if (!pay(gs, ChargeData.getPriceType(rewardStage), price)) {
			return fail(ERROR_SHORT);
		}
		gs.getStageRecord().setGrade(stage, grade + 1);
		return 1009;
	}
}
