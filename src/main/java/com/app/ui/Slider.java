package com.app.ui;

import com.engine.util.MathUtil;
import com.game.engine.Area;
import com.game.engine.InputEvent;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;

/**
 * A stepped slider: a track with a knob on one of steps positions, the part left of the knob
 * filled in a colour. A press or drag in the touch area moves the knob and tells the listener.
 */
public class Slider extends Item {

    private GameImage track;
    private GameImage knob;
    private int fillColor;
    private int knobX, knobY;
    private int steps = 2;
    private int value;
    private int touchLeft, touchTop, touchRight, touchBottom;
    private boolean dragging;
    private SliderListener listener;

    public Slider(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    /** red, green and blue (low bytes) give the fill colour; the last value is not used. */
    public void setTrack(GameImage track, GameImage knob, int red, int green, int blue, int unused) {
        this.track = track;
        this.knob = knob;
        fillColor = (red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff);
    }

    /** Widens the touch area past each edge, as Scene.setScrollArea does. */
    public void setScrollArea(int left, int top, int right, int bottom) {
        touchLeft = left;
        touchTop = top;
        touchRight = right;
        touchBottom = bottom;
    }

    public void setKnobOffset(int x, int y) {
        knobX = x;
        knobY = y;
    }

    public void setSteps(int steps) {
        this.steps = Math.max(2, steps);
    }

    public void setValue(int value) {
        this.value = Math.max(0, Math.min(steps - 1, value));
    }

    public void setSliderListener(SliderListener listener) {
        this.listener = listener;
    }

    private int stepX(Area r, int step) {
        return r.x + r.width * step / (steps - 1);
    }

    @Override
    public int dispatchTouch(InputEvent e) {
        int result = super.dispatchTouch(e);
        if (result != -1) return result;
        Area r = getWorldRect();
        boolean hit = MathUtil.boxesOverlapFloat(r.x + touchLeft, r.y + touchTop, 0,
                r.width + touchRight - touchLeft, r.height + touchBottom - touchTop, 1, e.x, e.y, 0, 1, 1, 1);
        if (e.action == 0 && hit) dragging = true;
        if (!dragging) return -1;
        if (e.action == 1) dragging = false;
        int step = Math.round((e.x - r.x) * (steps - 1) / (float) r.width);
        step = Math.max(0, Math.min(steps - 1, step));
        if (step != value) {
            value = step;
            if (listener != null) listener.onValueChanged(this, value);
        }
        return 0;
    }

    @Override
    public void drawContent(Gl2dDraw g) {
        Area r = getWorldRect();
        if (track != null) g.drawImageSized(track, r.x, r.y, r.width, r.height, 0, 0, 0, 9999, 9999);
        int oldColor = g.getFillColor();
        g.setFillColor(fillColor);
        g.fillRect(r.x, r.y, stepX(r, value) - r.x, r.height);
        g.setFillColor(oldColor);
        if (knob != null) {
            g.drawImageSized(knob, stepX(r, value) + knobX, r.y + r.height / 2 + knobY, knob.width, knob.height,
                    0x30, 0, 0, 9999, 9999);
        }
    }
}
