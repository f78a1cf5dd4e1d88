/*
 * Keeps a slot and page number along with size, limit and mode values, and owns a DataBuffer;
 * every constructor goes through init, and release frees that buffer.
 */
package com.app.cache.entry;

import com.game.data.DataRecord;
import com.game.engine.DataBuffer;

public class CacheRecord extends DataRecord {
    private int slot;

    private int page;
    
    private int size;

    private int limit;

    private int mode;

    // 버퍼 객체
    private DataBuffer buffer;


    public CacheRecord() {
        init(0, 0, 0, 0, 0);
    }

    public CacheRecord(int slot, int page) {
        init(slot, page, 0, 0, 0);
    }

    public CacheRecord(int slot, int page, int size, int limit, int mode) {
        init(slot, page, size, limit, mode);
    }


    public void init(int slot, int page, int size, int limit, int mode) {
        this.slot = slot;
        this.page = page;
        this.size = size;
        this.limit = limit;
        this.mode = mode;
        buffer = new DataBuffer(20);
    }

    @Override
    public void release() {
        // The null check and reset make any later release call do nothing.
        if (buffer != null) {
            buffer.release();
            buffer = null;
        }
    }

    public int getSlot() {
        return slot;
    }

    public int getPage() {
        return page;
    }

}
