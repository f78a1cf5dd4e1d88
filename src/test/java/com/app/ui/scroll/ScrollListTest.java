/*
 * Lays five rows into a ScrollList with the mission list's sizes, then checks a row's position
 * before and after scrolling to row 3.
 */
package com.app.ui.scroll;

import static org.junit.Assert.assertEquals;

import com.game.engine.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollListTest {

    @Test
    public void rowsLayOutAndScrollingStopsAtTheLastRow() {
        // the mission list's settings
        ScrollList list = new ScrollList(19, 162, 960, 457, 1);
        list.setItemSize(913, 99);
        list.setPadding(15, 15, 32, 15);
        list.setSpacing(0, 11);
        list.setLayout(2, 1, 1);
        Actor[] rows = new Actor[5];
        for (int i = 0; i < rows.length; i++) list.addItem(rows[i] = new Actor());

        // Each row takes 99 plus 11 spacing, 110 in all, after the top padding of 15.
        assertEquals(162 + 15 + 2 * 110, rows[2].getWorldY());
        // content 15 + 5 * 110 - 11 + 15 = 569 in a 457 view
        list.setOffset(list.getItemOffset(3));
        // Row 3's offset would run past the end, so it is held at 569 - 457 = 112, the furthest
        // the content can move.
        assertEquals(112f, list.getOffset(), 0f);
        assertEquals(162 + 15 + 4 * 110 - 112, rows[4].getWorldY());
    }
}
