/*
 * Checks that a Scene button two levels deep counts a click only when both the press and the
 * release fall inside its screen rectangle, and that setMode(1, 1.5f) scales it to 1.5 while
 * pressed and back to 1 after release.
 */
package com.c.a.widget;

import static org.junit.Assert.assertEquals;

import com.game.engine.Actor;
import com.game.engine.InputEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {

    /**
     * Sends the event from the root, so it reaches the button only through the panel's dispatch;
     * the test uses action 0 for a press and 1 for a release.
     */
    private static void touch(Actor root, int action, int x, int y) {
        InputEvent e = new InputEvent();
        e.action = action;
        e.x = x;
        e.y = y;
        root.dispatchTouch(e);
    }

    /**
     * The scale checks run after five passes, so the press scale must reach its value within that
     * many updates.
     */
    private static void frames(Actor root, int n) {
        for (int i = 0; i < n; i++) root.update();
    }

    @Test
    public void clickNeedsPressAndReleaseInsideAndPressScales() {
        Actor root = new Actor(0, 0, 1280, 800);
        Actor panel = new Actor(50, 50, 600, 400);
        root.addChild(panel);
        Scene button = new Scene(100, 100, 200, 80);
        panel.addChild(button);
        int[] clicks = {0};
        button.setClickListener(s -> clicks[0]++);
        button.setMode(1, 1.5f);

        // the button sits at 150..350 x 150..230 on screen
        touch(root, 0, 200, 180);
        frames(root, 5);
        assertEquals(1.5f, button.getScaleX(), 0.001f);
        touch(root, 1, 340, 220);
        frames(root, 5);
        assertEquals(1, clicks[0]);
        assertEquals(1f, button.getScaleX(), 0.001f);

        touch(root, 0, 120, 180); // outside: left of the button
        // A release inside after a press outside must not count as a click.
        touch(root, 1, 200, 180);
        touch(root, 0, 200, 180);
        touch(root, 1, 200, 240); // released below it
        assertEquals(1, clicks[0]);
    }
}
