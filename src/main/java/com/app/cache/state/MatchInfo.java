package com.app.cache.state;

/** Per mode and rank the slot state; slot (0, 0) is 0 until a survival or PvP guide has been closed. */
public class MatchInfo extends ValuesRecord {
    public class Slot {
        private final int index;

        Slot(int index) {
            this.index = index;
        }

        public int getState() {
            return getInt(index);
        }

        public void setState(int state) {
            values[index] = state;
        }
    }

    public MatchInfo() {
        super(4);
    }

    public Slot getSlot(int mode, int rank) {
        return new Slot((mode * 2 + rank) % values.length);
    }
}
