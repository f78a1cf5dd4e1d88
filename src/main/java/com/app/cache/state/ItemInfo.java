package com.app.cache.state;

/** Whether an item arrived that the player has not seen yet. */
public class ItemInfo extends ValuesRecord {
    public ItemInfo() {
        super(1);
    }

    public boolean hasNewItem() {
        return values[0] != 0;
    }

    public void setNewItem(boolean isNew) {
        values[0] = isNew ? 1 : 0;
    }
}
