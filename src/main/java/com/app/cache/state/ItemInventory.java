package com.app.cache.state;

/**
 * Items by id (1-9: HP, attack, power, three carried items, double gold, shield) and tickets
 * (id 0).
 */
public class ItemInventory extends CountRecord {
    public ItemInventory() {
        super(10);
    }
}
