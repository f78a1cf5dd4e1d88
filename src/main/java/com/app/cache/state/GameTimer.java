package com.app.cache.state;

/** Play time: update adds the time since the last call, capped at one second per frame. */
public class GameTimer extends ValuesRecord {
    private long last;

    public GameTimer() {
        super(1);
    }

    public void update(long now) {
        if (last > 0 && now > last) {
            values[0] += Math.min(now - last, 1000);
        }
        last = now;
    }

    public long getPlayTime() {
        return values[0];
    }
}
