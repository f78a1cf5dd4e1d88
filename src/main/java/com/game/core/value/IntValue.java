package com.game.core.value;

/** A mutable int shown by a gauge. */
public class IntValue {
    private int value;

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = value;
    }

    public void dispose() {
        value = 0;
    }
}
