/*
 * Tracks one touch gesture for its owner. The down flag makes sure each gesture reports exactly
 * one start, and then either one end or one cancel. A press only starts a gesture when it lands
 * inside, and a move that leaves the area aborts the gesture.
 */
package com.app.ui;

import com.game.engine.InputEvent;

/**
 * Touch-gesture tracker: a press inside starts a gesture, the release ends it, and moving out or
 * cancel() aborts it.
 */
public class Entity {

    private TouchCallback owner;
    private boolean down;

    public Entity(TouchCallback owner) {
        this.owner = owner;
    }

    public void onTouch(boolean hit, InputEvent e) {
        if (owner == null) return;
        switch (e.action) {
            case 0:
                if (hit && !down) {
                    down = true;
                    owner.onTouchDown();
                }
                break;
            // A release ends the gesture even when it lands outside; a release with no gesture in
            // progress is ignored.
            case 1:
                if (down) {
                    down = false;
                    owner.onTouchUp();
                }
                break;
            case 2:
                if (down && !hit) cancel();
                break;
        }
    }

    public void cancel() {
        if (down && owner != null) {
            down = false;
            owner.onTouchCancel();
        }
    }

    /**
     * With owner cleared, later calls to onTouch and cancel do nothing.
     */
    public void release() {
        owner = null;
        down = false;
    }
}
