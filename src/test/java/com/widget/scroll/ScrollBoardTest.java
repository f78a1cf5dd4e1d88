/*
 * Drags a vertical ScrollBoard with synthetic touch events and checks its offset and its child's
 * world y. After each drag, 200 updates let the motion run on and settle at an end of the 0 to 600
 * range.
 */
package com.widget.scroll;

import static org.junit.Assert.assertEquals;

import com.game.engine.Actor;
import com.game.engine.InputEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollBoardTest {

    /**
     * A drag is three events: a down at fromY, one move (action 2) from lastY fromY to toY, and an
     * up at toY.
     */
    private static void drag(ScrollBoard board, int fromY, int toY) {
        InputEvent e = new InputEvent();
        e.x = 100;
        e.y = fromY;
        board.dispatchTouch(e);
        e = new InputEvent();
        e.action = 2;
        e.x = e.lastX = 100;
        e.lastY = fromY;
        e.y = toY;
        board.dispatchTouch(e);
        e = new InputEvent();
        e.action = 1;
        e.x = 100;
        e.y = toY;
        board.dispatchTouch(e);
    }

    @Test
    public void dragScrollsContentAndSettlesAtTheEdges() {
        ScrollBoard board = new ScrollBoard();
        board.setBounds(0, 0, 300, 400);
        board.setOrientation(1);
        board.setMaxOffset(600);
        Actor row = new Actor(0, 0, 300, 1000);
        board.addChild(row);

        drag(board, 100, 250);
        // A drag from y 100 to y 250 gives offset 150, and the row is drawn at world y -150.
        assertEquals(150f, board.getOffset(), 0f);
        assertEquals(-150, row.getWorldY());

        // the fling carries on past the end and is pulled back to it
        for (int i = 0; i < 200; i++) board.update();
        assertEquals(600f, board.getOffset(), 0.5f);
        assertEquals(-600, row.getWorldY());

        // This drag goes the other way, by 380 px, and after settling the offset returns to 0.
        drag(board, 390, 10);
        for (int i = 0; i < 200; i++) board.update();
        assertEquals(0f, board.getOffset(), 0.5f);
        assertEquals(0, row.getWorldY());
    }
}
