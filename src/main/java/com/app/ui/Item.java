package com.app.ui;

import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;

/**
 * Base of buttons, panels and windows: an animated actor with press effects on the scale channel
 * (kind 1 press, 6 hold, 7 pulse) and the open animations windows start with.
 */
public class Item extends AnimatedComponent {

    /** Frames a press scales in or out, and an opening slide or zoom lasts. */
    private static final int PRESS_FRAMES = 3;
    private static final int OPEN_FRAMES = 10;

    public Item() {}

    public Item(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    /** Scales from the current size to value: kind 1 on a press, 6 while held. */
    public void startEffect(int kind, float value) {
        setScaleAnimation(0, PRESS_FRAMES, 0, 0, 0, getScaleX(), getScaleY(), value, value);
    }

    /** Kind 7: pulses between 1 and scale, one way per periodFrames, until stopped. */
    public void startEffect(int kind, float scale, int periodFrames) {
        setScaleAnimation(0, periodFrames, 0, 1, -1, 1f, 1f, scale, scale);
    }

    /** Ends any effect and scales back to 1. */
    public void stopEffect() {
        setScaleAnimation(0, PRESS_FRAMES, 0, 0, 0, getScaleX(), getScaleY(), 1f, 1f);
    }

    /** The release of a press. */
    public void releaseEffect() {
        stopEffect();
    }

    /** Drops the effect at once, back to scale 1 on the next update. */
    public void clearEffect() {
        setScaleAnimation(0, 1, 0, 0, 0, 1f, 1f, 1f, 1f);
    }

    /**
     * Slides in along one axis from from to to: kind 2 from the top, 3 from the bottom (y), 4 from
     * the left, 5 from the right (x).
     */
    public void setSlideIn(int kind, int from, int to) {
        Rect2 b = getBounds();
        if (kind == 4 || kind == 5) {
            setMoveAnimation(0, OPEN_FRAMES, 2, 0, 0, from, b.y, to, b.y);
        } else {
            setMoveAnimation(0, OPEN_FRAMES, 2, 0, 0, b.x, from, b.x, to);
        }
    }

    /** Kind 1 zooms in from scale to 1. */
    public void setOpenEffect(int kind, float scale) {
        setScaleAnimation(0, OPEN_FRAMES, 2, 0, 0, scale, scale, 1f, 1f);
    }

    public void close() {
        dispose();
    }
}
