/*
 * Drives CountdownBubble through a root Actor, moving Robolectric's shadow clock one second for
 * each update. One bubble counts down and must hold while paused. The other must report a lifted
 * finger to its release listener.
 */
package com.game.zombie.stage.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.game.engine.Actor;
import com.game.engine.InputEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class CountdownBubbleTest {
    /**
     * These fields are filled by the listener lambdas, so a null means the bubble has not called
     * back yet.
     */
    private CountdownBubble ended, released;

    /**
     * The clock moves first so that the update sees a full second pass.
     */
    private void second(Actor root) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        root.update();
    }

    @Test
    public void countsDownOncePerSecondAndHoldsWhilePaused() {
        Actor root = new Actor(0, 0, 1280, 800);
        // Timeline for a start of 2: one counted second, two paused seconds that do not count,
        // then after resume one second (1 left) and one more (0) ends it.
        CountdownBubble bubble = new CountdownBubble(640, 430, 2, (CountdownListener) b -> ended = b);
        root.addChild(bubble);
        second(root);
        bubble.pause();
        second(root);
        second(root);
        assertNull(ended);
        bubble.resume();
        second(root);
        assertNull(ended);
        second(root);
        assertSame(bubble, ended);
    }

    @Test
    public void aLiftedFingerReleasesTheVersusBubble() {
        Actor root = new Actor(0, 0, 1280, 800);
        CountdownBubble bubble = new CountdownBubble(320f, 400f, 30, (com.game.play.stage.control.BubbleListener) b -> released = b);
        root.addChild(bubble);
        InputEvent e = new InputEvent();
        e.action = 1;
        e.x = 320;
        e.y = 400;
        // A lift at the bubble's own centre is dispatched, and dispatchTouch returns 0 for it.
        assertEquals(0, root.dispatchTouch(e));
        assertSame(bubble, released);
    }
}
