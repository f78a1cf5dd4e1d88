package com.game.engine;

public interface EffectListener {
	/** Called once when the effect's time has passed; id is the id given to addEffect. */
	void onEffectEnd(Effect effect, int id);
}
