/*
 * Scene forwards its touch down (unless scrolling), up and cancel callbacks here.
 */
package com.c.a.widget;

public interface TouchListener {
    public abstract void onDown(Scene item);

    public abstract void onUp(Scene item);

    public abstract void onCancel(Scene item);
}
