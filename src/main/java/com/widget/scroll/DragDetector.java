/*
 * Turns a touch stream into two drag callbacks. Action 0 arms the detector only when it lands
 * inside the anchor, and action 2 then sums the vertical movement. Once the sum reaches 20,
 * onDragThreshold fires a single time. Action 1 reports onDragEnd if it fired and then resets.
 */
package com.widget.scroll;

import com.engine.util.MathUtil;
import com.game.engine.InputEvent;

public class DragDetector {
	private final int threshold = 20;
	private float distance;
	private boolean armed;
	private boolean fired;
	private DragListener listener;

	public DragDetector(DragListener l) {
		listener = l;
	}

	public void detach() {
		listener = null;
	}

	public void handleTouch(boolean insideAnchor, InputEvent event) {
		if (event.action == 0) {
			if (insideAnchor) {
				armed = true;
			}
		} else if (event.action == 1) {
			if (fired) {
				fired = false;
				if (listener != null) {
					listener.onDragEnd();
				}
			}
			distance = 0;
			armed = false;
		} else if (event.action == 2) {
			if (armed) {
				// Absolute per-event deltas are summed, so moving 12 down and then 12 up counts as
				// 24 and fires.
				distance = distance
						+ MathUtil.absInt(event.y
								- event.lastY);
				if (distance >= 20) {
					if (!fired) {
						fired = true;
						if (listener != null) {
							listener.onDragThreshold();
						}
					}
				}
			}
		}
	}
}
