package com.game.data;

/** A payload of one int (an id, a count or an amount). */
public class Quantity extends DataRecord {
    private int value;

    public Quantity(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
