package com.common.util.effect;

/** A screen part registered with PageHandler.registerEffect; stopEffects(type) stops it. */
public interface EffectItem {
	void stop();
}
