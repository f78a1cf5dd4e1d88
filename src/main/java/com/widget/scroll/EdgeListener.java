/*
 * Callbacks from ScrollBoard.checkEdge when offset goes past the start or the end bound.
 */
package com.widget.scroll;

public interface EdgeListener {
	void onReachStart();

	void onReachEnd();
}
