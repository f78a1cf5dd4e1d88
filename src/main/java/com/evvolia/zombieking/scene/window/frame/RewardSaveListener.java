package com.evvolia.zombieking.scene.window.frame;

/** Told when the rewards an InfoPanel granted have been saved. */
public interface RewardSaveListener {
	void onRewardSaveSuccess();
}
