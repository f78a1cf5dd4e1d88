package com.engine.game.data.save;

/** Price scale for upgrade costs: 1 keeps the table prices. */
public class CostTable {
	public final float rate;

	private CostTable(float rate) {
		this.rate = rate;
	}

	public static CostTable fromRate(float rate) {
		return new CostTable(rate);
	}
}
