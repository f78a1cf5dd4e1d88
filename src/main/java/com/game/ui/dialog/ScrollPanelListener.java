/*
 * Callbacks for a ScrollPanel: when it finishes, and before and after it draws.
 */
package com.game.ui.dialog;

import com.game.graphics.Gl2dDraw;

public interface ScrollPanelListener {
	void onFinished(ScrollPanel panel);

	void beforeDraw(ScrollPanel panel, Gl2dDraw g);

	void afterDraw(ScrollPanel panel, Gl2dDraw g);
}
