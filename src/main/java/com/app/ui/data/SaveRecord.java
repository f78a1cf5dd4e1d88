package com.app.ui.data;

import com.game.engine.DataBuffer;

/**
 * One block of save data. save writes a header (size, version) through the codec, then the
 * fields; load reads them back, each falling back to its default when the block ends early.
 */
public abstract class SaveRecord {
    protected RecordCodec codec = new RecordCodec();

    public abstract void release();

    public abstract void load(DataBuffer buffer);

    /** Size of the fields after the header. */
    public abstract int getDataSize();

    public abstract void save(DataBuffer buffer);

    /** Bytes save writes, header included. */
    public int getTotalSize() {
        return RecordCodec.HEADER_SIZE + getDataSize();
    }
}
