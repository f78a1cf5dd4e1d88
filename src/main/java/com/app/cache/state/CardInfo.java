package com.app.cache.state;

/** One skill card the player owns. */
public class CardInfo {
    final int[] row;

    CardInfo(int[] row) {
        this.row = row;
    }

    public int getCode() { return row[0]; }
    public int getId() { return row[1]; }
    public int getType() { return row[2]; }
    public int getGrade() { return row[3]; }
    public int getStar() { return row[4]; }
    public int getSkillId() { return row[5]; }
    public int getLevel() { return row[6]; }
    public int getSkillLevel() { return row[7]; }
    public int getAwaken() { return row[8]; }
    public int getAttribute() { return row[9]; }
    public int getCostume() { return row[10]; }
    /** 0 in the book, 1 new (a reward notice is due), 2 notice shown. */
    public int getState() { return row[11]; }
    public void setState(int state) { row[11] = state; }
    public void setLevel(int level) { row[6] = level; }
}
