package com.game.engine;

import android.os.SystemClock;

/** Child actor that calls its listener once, ms milliseconds after it was made, then disposes itself. */
public class Effect extends Actor {
	private final long endTime;
	private final int howAuto;
	private EffectListener listener;

	public Effect(long ms, int howAuto, EffectListener listener) {
		endTime = SystemClock.uptimeMillis() + ms;
		this.howAuto = howAuto;
		this.listener = listener;
	}

	public int getHowAuto() {
		return howAuto;
	}

	@Override
	public int update() {
		if (released) return 0;
		if (SystemClock.uptimeMillis() >= endTime) {
			EffectListener l = listener;
			listener = null;
			if (l != null) l.onEffectEnd(this, howAuto);
			dispose();
			return 0;
		}
		return super.update();
	}
}
