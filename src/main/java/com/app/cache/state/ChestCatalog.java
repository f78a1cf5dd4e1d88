package com.app.cache.state;

/**
 * Where the boss entry (the hub's boss gauge and its entry dialog) is open, by network state
 * (Connectivity: 1 online). The boss's daily appearance opens it online.
 */
public class ChestCatalog extends FlagSet {
    public boolean isUnlocked(int state) {
        return isFired(state);
    }
}
