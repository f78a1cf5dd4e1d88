package com.engine.game.stage;

/** Answer to a charge asked during a stage (a continue): true when it went through. */
public interface ChargeCallback {
	void onChargeResult(boolean ok);
}
