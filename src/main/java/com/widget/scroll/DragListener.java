/*
 * Callbacks from DragDetector, for crossing the drag threshold and for the release that follows
 * it.
 */
package com.widget.scroll;

public interface DragListener {
	void onDragThreshold();

	void onDragEnd();
}
