package com.app.ui.data;

import com.game.engine.DataBuffer;

/**
 * Reads and writes the fields of a SaveRecord. The header holds the field size and the version;
 * a read past that size (an older, shorter record) gives the caller's default.
 */
public class RecordCodec {
    public static final int HEADER_SIZE = 8;

    private int size;
    private int remaining;

    /** Reads the header; -1 when it is missing or its size runs past the buffer. */
    public int readVersion(DataBuffer buffer) {
        remaining = 0;
        if (buffer.readPos + HEADER_SIZE > buffer.writePos) {
            return -1;
        }
        int len = buffer.getInt();
        int version = buffer.getInt();
        if (len < 0 || buffer.readPos + len > buffer.writePos) {
            return -1;
        }
        remaining = len;
        return version;
    }

    public int readInt(DataBuffer buffer, int dflt) {
        if (remaining < 4) {
            return dflt;
        }
        remaining -= 4;
        return buffer.getInt();
    }

    public long readLong(DataBuffer buffer, long dflt) {
        if (remaining < 8) {
            return dflt;
        }
        remaining -= 8;
        return buffer.getLong();
    }

    public boolean readBoolean(DataBuffer buffer, boolean dflt) {
        return readInt(buffer, dflt ? 1 : 0) != 0;
    }

    public String readString(DataBuffer buffer, String dflt) {
        if (remaining < 4) {
            return dflt;
        }
        int start = buffer.readPos;
        String value = buffer.getString();
        remaining -= buffer.readPos - start;
        return value == null ? dflt : value;
    }

    /** Skips what a newer version wrote and this reader did not ask for. */
    public void skipRest(DataBuffer buffer) {
        buffer.readPos += remaining;
        remaining = 0;
    }

    public void resetSize() {
        size = 0;
    }

    public void addIntSize(int value) {
        size += 4;
    }

    public void addLongSize(long value) {
        size += 8;
    }

    public void addStringSize(String value) {
        size += 4 + (value == null ? 0 : value.getBytes().length) + 1;
    }

    public int getSize() {
        return size;
    }

    public void writeHeader(DataBuffer buffer, int size, int version) {
        buffer.putInt(size);
        buffer.putInt(version);
    }

    public void writeInt(DataBuffer buffer, int value) {
        buffer.putInt(value);
    }

    public void writeLong(DataBuffer buffer, long value) {
        buffer.putLong(value);
    }

    public void writeBoolean(DataBuffer buffer, boolean value) {
        buffer.putInt(value ? 1 : 0);
    }

    public void writeString(DataBuffer buffer, String value) {
        buffer.putString(value);
    }
}
