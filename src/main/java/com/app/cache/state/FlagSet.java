/*
 * Holds up to 64 on/off flags packed into one long, where bit n is flag n. Setting, testing and
 * counting all work on that word, and save and load write it as a single long after a version-1
 * header.
 */
package com.app.cache.state;

import com.app.ui.data.SaveRecord;
import com.game.engine.DataBuffer;

/** A saved set of on/off flags by index (64 slots). */
public class FlagSet extends SaveRecord {
    private long bits;

    public boolean isFired(int index) {
        return (bits & (1L << index)) != 0;
    }

    /**
     * Sets or clears one bit; for example, setFired(3, true) on empty flags gives bits 8 and
     * count() 1.
     */
    public void setFired(int index, boolean on) {
        bits = on ? bits | (1L << index) : bits & ~(1L << index);
    }

    public int count() {
        return Long.bitCount(bits);
    }

    @Override
    public void release() {
        bits = 0;
    }

    @Override
    public void load(DataBuffer buffer) {
        codec.readVersion(buffer);
        bits = codec.readLong(buffer, 0);
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public void save(DataBuffer buffer) {
        codec.writeHeader(buffer, getDataSize(), 1);
        codec.writeLong(buffer, bits);
    }
}
