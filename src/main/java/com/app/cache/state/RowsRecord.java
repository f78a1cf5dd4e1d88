/*
 * Stores int rows in a list and finds them by the key in column 0 with a linear scan; rowOrAdd
 * creates zero-filled rows on demand, and subclasses fill the other columns. A save writes the row
 * count, the width, then every cell.
 */
package com.app.cache.state;

import com.app.ui.data.SaveRecord;
import com.game.engine.DataBuffer;

import java.util.ArrayList;

/** A SaveRecord of rows of ints, each width wide; subclasses name the columns. */
public abstract class RowsRecord extends SaveRecord {
    protected final int width;
    protected final ArrayList<int[]> rows = new ArrayList<>();

    protected RowsRecord(int width) {
        this.width = width;
    }

    /** The row whose column 0 is key, or null. */
    protected int[] row(int key) {
        for (int[] r : rows) {
            if (r[0] == key) {
                return r;
            }
        }
        return null;
    }

    /** The row of key, added with zeros when missing. */
    protected int[] rowOrAdd(int key) {
        // A new row is added only when no row has the key, so calls through here never add a
        // second row for the same key.
        int[] r = row(key);
        if (r == null) {
            r = new int[width];
            r[0] = key;
            rows.add(r);
        }
        return r;
    }

    @Override
    public void release() {
        rows.clear();
    }

    @Override
    public void load(DataBuffer buffer) {
        rows.clear();
        if (codec.readVersion(buffer) >= 1) {
            int n = codec.readInt(buffer, 0);
            // The stored width may differ from width: extra stored columns are read and dropped,
            // and missing ones stay zero.
            int w = codec.readInt(buffer, width);
            for (int i = 0; i < n; i++) {
                int[] r = new int[width];
                for (int j = 0; j < w; j++) {
                    int value = codec.readInt(buffer, 0);
                    if (j < width) {
                        r[j] = value;
                    }
                }
                rows.add(r);
            }
        }
    }

    @Override
    public int getDataSize() {
        // Two header ints (count and width) plus four bytes per cell; for example, width 6 and 3
        // rows give 8 + 72 = 80.
        return 8 + rows.size() * width * 4;
    }

    @Override
    public void save(DataBuffer buffer) {
        codec.writeHeader(buffer, getDataSize(), 1);
        codec.writeInt(buffer, rows.size());
        codec.writeInt(buffer, width);
        for (int[] r : rows) {
            for (int value : r) {
                codec.writeInt(buffer, value);
            }
        }
    }
}
