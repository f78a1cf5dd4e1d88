/*
 * Scene calls onClick with itself when a press and its release both hit it.
 */
package com.c.a.widget;

public interface ClickListener {

    public abstract void onClick(Scene item);

}
