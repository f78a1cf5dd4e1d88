package com.app.cache.state;

/** The tutorial step reached and the first-visit guide flags. */
public class TutorialInfo extends ValuesRecord {
    public static final int DONE = 12;

    public TutorialInfo() {
        super(5);
    }

    public int getTutorial() {
        return getInt(0);
    }

    public void setTutorial(int step) {
        values[0] = step;
    }

    /** Flag slots 1-4: step showing, survival guide, PvP guide, card guide shown. */
    public int getFlag(int slot) {
        return getInt(slot);
    }

    public void setFlag(int slot, int value) {
        values[slot] = value;
    }
}
