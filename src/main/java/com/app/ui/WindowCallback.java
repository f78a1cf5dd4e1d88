package com.app.ui;

import com.game.engine.Actor;

/**
 * Told when a window or message dialog closes; the window is passed and the receiver disposes it.
 */
public interface WindowCallback {
    void onClose(Actor window);
}
