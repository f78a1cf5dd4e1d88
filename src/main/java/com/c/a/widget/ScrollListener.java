/*
 * Scene reports each touch its children did not consume, with hit result and action.
 */
package com.c.a.widget;

public interface ScrollListener {
    public abstract void onScroll(Scene item, boolean hitTest, int action);
}
