package com.evvolia.zombieking.ui.homework;

/** Told about a mission row: kind 1 = its reward was claimed, touched at slotX, slotY. */
public interface GameRenderer {
	void onItemEvent(MissionListItem item, int kind, int slotX, int slotY);
}
