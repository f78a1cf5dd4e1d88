package com.game.core.data;

/** What the player did in one stage; claimed once its reward was taken. */
public class StageStats {
    public float score;
    public float damage;
    public int kills;
    public int headshots;
    public int combo;
    public boolean claimed;
}
