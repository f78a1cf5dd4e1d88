package com.app.cache.state;

import com.app.cache.GameState;
import com.app.ui.data.SaveRecord;
import com.game.engine.DataBuffer;

import java.util.ArrayList;

/**
 * The reward queue shown as mail: daily gifts, coupon and alarm rewards, membership rewards.
 * Each mail expires after its time to live.
 */
public class MailBox extends SaveRecord {
    private static final int VERSION = 1;
    private final ArrayList<MailItem> items = new ArrayList<>();

    /** Queues count of item type for ttlMs; the menu then tells of a new item (ItemInfo). */
    public void addReward(int type, int count, int kind, long ttlMs) {
        items.add(new MailItem(type, 0, count, 0, 0, kind, System.currentTimeMillis() + ttlMs));
        GameState.getInstance().getItemInfo().setNewItem(true);
    }

    public void add(MailItem item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    public MailItem getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void remove(int index) {
        if (index >= 0 && index < items.size()) {
            items.remove(index);
        }
    }

    /** Drops the mails expired at now; true when any was dropped, so the box needs saving. */
    public boolean isStale(long now) {
        return items.removeIf(item -> item.expireTime > 0 && item.expireTime <= now);
    }

    @Override
    public void release() {
        items.clear();
    }

    @Override
    public void load(DataBuffer buffer) {
        items.clear();
        if (codec.readVersion(buffer) >= 1) {
            int n = codec.readInt(buffer, 0);
            for (int i = 0; i < n; i++) {
                items.add(new MailItem(codec.readInt(buffer, 0), codec.readInt(buffer, 0),
                        codec.readInt(buffer, 0), codec.readInt(buffer, 0), codec.readInt(buffer, 0),
                        codec.readInt(buffer, 0), codec.readLong(buffer, 0)));
            }
        }
    }

    @Override
    public int getDataSize() {
        return 4 + items.size() * (6 * 4 + 8);
    }

    @Override
    public void save(DataBuffer buffer) {
        codec.writeHeader(buffer, getDataSize(), VERSION);
        codec.writeInt(buffer, items.size());
        for (MailItem item : items) {
            codec.writeInt(buffer, item.type);
            codec.writeInt(buffer, item.itemId);
            codec.writeInt(buffer, item.count);
            codec.writeInt(buffer, item.level);
            codec.writeInt(buffer, item.extra);
            codec.writeInt(buffer, item.kind);
            codec.writeLong(buffer, item.expireTime);
        }
    }
}
