package com.app.ui;

/**
 * Receives the gestures an Entity tracks.
 */
public interface TouchCallback {
    void onTouchDown();

    void onTouchUp();

    void onTouchCancel();
}
