package com.app.cache.state;

/** Which chest kinds are open to the player. */
public class ChestCatalog extends FlagSet {
}
