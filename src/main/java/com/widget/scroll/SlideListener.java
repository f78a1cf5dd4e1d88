/*
 * Click callback carrying the SlideItem that was clicked.
 */
package com.widget.scroll;

public interface SlideListener {
	public abstract void onClick(SlideItem item);
}
