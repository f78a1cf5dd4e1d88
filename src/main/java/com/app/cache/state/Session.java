package com.app.cache.state;

import app.client.RateLimitTable;

/** PvP opponents met lately: the same session (opponent) may be matched once per 30 minutes. */
public class Session extends RateLimitTable {
    /** Checks the session and, when it may play, records the match. */
    public boolean validate(String session, long now) {
        return tryAcquire(session, now);
    }

    /** The recorded match is kept; the caller saves next. */
    public void commit() {
        logEntries();
    }
}
