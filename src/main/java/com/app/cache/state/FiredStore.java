package com.app.cache.state;

/** Which daily alarms have fired today. */
public class FiredStore extends FlagSet {
}
