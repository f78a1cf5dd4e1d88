package com.app.ui;

/**
 * A window that can close itself after a time: with a callback, the callback is told and closes
 * it; without one it disposes itself.
 */
public class Dialog extends Item {

    protected WindowCallback callback;
    private boolean autoClose = true;

    public void showTimed(long ms, WindowCallback callback) {
        this.callback = callback;
        addEffect(ms, 0, (effect, id) -> {
            if (!autoClose) return;
            if (this.callback != null) {
                this.callback.onClose(this);
            } else {
                dispose();
            }
        });
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }
}
