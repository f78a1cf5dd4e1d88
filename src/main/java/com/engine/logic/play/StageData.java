package com.engine.logic.play;

import com.rallafen.multiplayer.RealtimeRoomManager;

import java.util.ArrayList;
import java.util.List;

/** What a stage is played with: its waves, place, the player's stats, deck cards and buffs. */
public class StageData {
	/** The PvP room, null outside PvP. */
	public final RealtimeRoomManager room;
	public Wave[] waves;
	public int theme, difficulty, randomSeed, type, subType, stageX, stageY, background;
	public boolean night;
	public PlayerStats stats;
	/** Buff values by buff id (BuffManager.apply). */
	public final int[] buffs = new int[64];
	public final List<CardData> cards = new ArrayList<>();

	public StageData(RealtimeRoomManager room) {
		this.room = room;
	}

	public void addCard(CardData c) {
		cards.add(c);
	}
}
