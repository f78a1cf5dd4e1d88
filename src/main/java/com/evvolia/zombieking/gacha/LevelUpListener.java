package com.evvolia.zombieking.gacha;

/** Told when a gacha draw has been shown. */
public interface LevelUpListener {
	void onComplete();
}
