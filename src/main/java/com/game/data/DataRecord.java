package com.game.data;

/** Base of the payload objects handed to popups and requests. */
public class DataRecord {
    /** Drops what the payload holds. */
    public void release() {
    }

    public void clear() {
        release();
    }

    public void recycle() {
        release();
    }
}
