package com.game.engine;

public interface SpotlightListener {
	/** The lit spot was tapped. */
	void onComplete(SpotlightOverlay source);
}
