package com.app.ui;

import com.game.data.DataRecord;

/**
 * Payload of the timed message window (10044): the text, how long it shows, and who closes it.
 * fixed is not used by the message window.
 */
public class Reward extends DataRecord {

    private String text;
    private long duration;
    private WindowCallback callback;

    public Reward(String text, long duration, boolean fixed) {
        this(text, duration, fixed, null);
    }

    public Reward(String text, long duration, boolean fixed, WindowCallback callback) {
        this.text = text;
        this.duration = duration;
        this.callback = callback;
    }

    public String getText() {
        return text;
    }

    public long getDuration() {
        return duration;
    }

    public WindowCallback getCallback() {
        return callback;
    }

    @Override
    public void release() {
        text = null;
        callback = null;
    }
}
