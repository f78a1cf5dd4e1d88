package com.game.core.data;

/** Where the stage is played: area (cols), stage (rows), level, and state (0 cleared, 1 playing). */
public class Playfield {
    public int cols;
    public int rows;
    public int level;
    public int state;
}
