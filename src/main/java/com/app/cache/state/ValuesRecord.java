/*
 * Backs each subclass with a fixed array of longs. Save writes the array length and then every
 * value, and load reads a stored count of longs back into the array.
 */
package com.app.cache.state;

import com.app.ui.data.SaveRecord;
import com.game.engine.DataBuffer;

/** A SaveRecord of a fixed row of long values; subclasses name the slots. */
public abstract class ValuesRecord extends SaveRecord {
    protected final long[] values;

    protected ValuesRecord(int count) {
        values = new long[count];
    }

    @Override
    public void release() {
        java.util.Arrays.fill(values, 0);
    }

    @Override
    public void load(DataBuffer buffer) {
        codec.readVersion(buffer);
        // Stored values beyond values.length are read and dropped; slots the data does not reach
        // keep what they held, since load does not clear first.
        int n = codec.readInt(buffer, 0);
        for (int i = 0; i < n; i++) {
            long v = codec.readLong(buffer, 0);
            if (i < values.length) {
                values[i] = v;
            }
        }
    }

    @Override
    public int getDataSize() {
        // Four bytes for the count plus eight per long; three slots give 28.
        return 4 + 8 * values.length;
    }

    @Override
    public void save(DataBuffer buffer) {
        codec.writeHeader(buffer, getDataSize(), 1);
        codec.writeInt(buffer, values.length);
        for (long v : values) {
            codec.writeLong(buffer, v);
        }
    }

    /** The live slots, for an owner that names them itself. */
    public long[] valuesRef() {
        return values;
    }

    protected int getInt(int slot) {
        return (int) values[slot];
    }
}
