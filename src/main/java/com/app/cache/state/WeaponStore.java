/*
 * Keeps one WeaponInfo per listing index, with SlotOrder mapping between index and weapon id. The
 * order field is a separate display position that the arrows swap between two weapons. The battle
 * list is the owned and equipped weapons sorted by order. Save writes every weapon with its id,
 * and load matches entries back by id onto the defaults built by release.
 */
package com.app.cache.state;

import com.app.ui.data.SaveRecord;
import com.game.core.slots.SlotOrder;
import com.game.engine.DataBuffer;

/**
 * All weapons, held by listing index (SlotOrder). Each has an order, the sort key the player
 * changes with the arrows; the first weapon is owned from the start.
 */
public class WeaponStore extends SaveRecord {
    private final WeaponInfo[] weapons = new WeaponInfo[SlotOrder.count()];

    public WeaponStore() {
        // Fills every slot with a default weapon; the array holds nulls until this runs.
        release();
    }

    public int getCount() { return weapons.length; }

    public WeaponInfo getByIndex(int index) {
        return index >= 0 && index < weapons.length ? weapons[index] : null;
    }

    public WeaponInfo getById(int id) {
        return getByIndex(SlotOrder.toIndex(id));
    }

    /** Place of the weapon in the sorted list. */
    public int getPosition(int id) {
        WeaponInfo w = getById(id);
        // An unknown id yields 0, the same as the weapon at the first position.
        return w == null ? 0 : w.order;
    }

    public int getOrderCount() { return weapons.length; }

    private WeaponInfo byOrder(int order) {
        // Linear scan that returns the first weapon holding that order, or null when none does.
        for (WeaponInfo w : weapons) {
            if (w.order == order) {
                return w;
            }
        }
        return null;
    }

    private boolean swap(int order, int other) {
        WeaponInfo a = byOrder(order);
        WeaponInfo b = byOrder(other);
        if (a == null || b == null) {
            return false;
        }
        a.order = other;
        b.order = order;
        return true;
    }

    /** Moves the weapon at order one place down, unless it is at max. */
    public boolean increaseOrder(int order, int max) {
        // For example, order 3 with max 5 swaps the weapons at orders 3 and 4, while order 5
        // returns false without a swap.
        return order < max && swap(order, order + 1);
    }

    /** Moves the weapon at order one place up, unless it is at min. */
    public boolean decreaseOrder(int order, int min) {
        return order > min && swap(order, order - 1);
    }

    /** Weapons taken into battle, by order. */
    private java.util.List<WeaponInfo> owned() {
        java.util.ArrayList<WeaponInfo> list = new java.util.ArrayList<>();
        for (WeaponInfo w : weapons) {
            if (w.isOwned()) {
                list.add(w);
            }
        }
        // Sorted ascending by order, so position 0 is the weapon placed first.
        list.sort((a, b) -> a.order - b.order);
        return list;
    }

    /** Place of id among the weapons taken into battle, -1 when not. */
    public int indexOf(int id) {
        java.util.List<WeaponInfo> list = owned();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    public int idAt(int i) {
        java.util.List<WeaponInfo> list = owned();
        return i >= 0 && i < list.size() ? list.get(i).id : 0;
    }

    @Override
    public void release() {
        for (int i = 0; i < weapons.length; i++) {
            // Each order starts equal to its index, so the default list follows SlotOrder.
            weapons[i] = new WeaponInfo(SlotOrder.toId(i), i);
            // Only index 0 starts owned and equipped; every other weapon starts locked.
            weapons[i].type = i == 0 ? WeaponInfo.OWNED : WeaponInfo.LOCKED;
            weapons[i].equipped = i == 0;
        }
    }

    @Override
    public void load(DataBuffer buffer) {
        // Load does not reset first, so weapons absent from the data keep their current values.
        if (codec.readVersion(buffer) >= 1) {
            int n = codec.readInt(buffer, 0);
            for (int i = 0; i < n; i++) {
                int id = codec.readInt(buffer, 0);
                // When a field is absent, the defaults are locked, level 0, order equal to the
                // entry's position, not equipped and no unlock time.
                int type = codec.readInt(buffer, WeaponInfo.LOCKED);
                int level = codec.readInt(buffer, 0);
                int order = codec.readInt(buffer, i);
                boolean equipped = codec.readBoolean(buffer, false);
                long unlock = codec.readLong(buffer, 0);
                WeaponInfo w = getById(id);
                // Entries whose id maps to no weapon are read and skipped.
                if (w != null) {
                    w.type = type;
                    w.level = level;
                    w.order = order;
                    w.equipped = equipped;
                    w.unlockTime = unlock;
                }
            }
        }
    }

    @Override
    public int getDataSize() {
        // A count int, then for each weapon five four-byte fields (the boolean counted as four)
        // and one long; ten weapons give 4 + 10 * 28 = 284.
        return 4 + weapons.length * (5 * 4 + 8);
    }

    @Override
    public void save(DataBuffer buffer) {
        codec.writeHeader(buffer, getDataSize(), 1);
        codec.writeInt(buffer, weapons.length);
        for (WeaponInfo w : weapons) {
            codec.writeInt(buffer, w.id);
            codec.writeInt(buffer, w.type);
            codec.writeInt(buffer, w.level);
            codec.writeInt(buffer, w.order);
            codec.writeBoolean(buffer, w.equipped);
            codec.writeLong(buffer, w.unlockTime);
        }
    }
}
