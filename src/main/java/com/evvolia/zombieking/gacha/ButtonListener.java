package com.evvolia.zombieking.gacha;

/** Told when the player taps a shown ChoiceButton away. */
public interface ButtonListener {
	void onChoice(ChoiceButton button);
}
