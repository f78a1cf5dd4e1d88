/*
 * Keeps one request queue and one open-window slot for each priority from 0 to 9. Each call to
 * showNext opens at most one window: it scans from priority 9 down and stops at the first
 * non-empty queue. onWindowReleased must be called when a window closes, or its slot stays
 * occupied. depth holds the slot opened last and is recomputed as the highest open slot on
 * release.
 */
package com.evvolia.zombieking.popup;

import com.app.ui.DrawOptions;
import com.app.ui.Logger;
import com.game.data.DataRecord;
import com.game.data.RequestQueue;
import com.game.engine.Actor;
import com.evvolia.zombieking.page.PageHandler;

public class PopupWindowHandler {

	private final String tag = "PopupWindowHandler";
	
	private final int maxDepth = 10;
	
	private PageHandler game = PageHandler.getInstance();
	
	private RequestQueue[] queues = new RequestQueue[maxDepth];
	private Actor[] windows = new Actor[maxDepth];
	private int depth = 0;	
	
	
	public PopupWindowHandler() {
		for (int i=0; i<10; i++) {
			queues[i] = new RequestQueue();
		}
		for (int i=0; i<10; i++) {
			windows[i] = null;
		}
		depth = 0;
	}
	
	public void destroy() {
		if (queues != null) {
			for (int i=0; i<10; i++) {
				queues[i].release();
				queues[i] = null;
			}
			queues = null;
		}
		
		for (int i=0; i<10; i++) {
			windows[i] = null;
		}
		
		game = null;
	}
	
	public int getDepth() {
		return depth;
	}
	
	public int getDepthCount() {
		return (depth + 1);
	}
	
	public int getQueueSize(int priority) {
		if ((queues != null) && (priority >= 0) && (priority <= 9)) {
			return queues[priority].size();
		}
		return 0;
	}
	
	/**
	 * A priority outside 0 to 9 is dropped without any notice.
	 */
	public void enqueue(int priority, int wtype, int wid, DrawOptions pview, DataRecord data, PopupWindowListener listener) {
		if ((queues != null) && (priority >= 0) && (priority <= 9)) {
			queues[priority].add(new PopupWindowRequest(priority, wtype, wid, pview, data, listener));
		}
	}
	
	/**
	 * The argument is compared with actor tags, which the factory sets from request window ids.
	 */
	public void dismiss(int windowType) {
		if (game.getChildByTag(windowType) != null) {
			game.getChildByTag(windowType).dispose();
		}		
	}
	
	public void onWindowReleased(Actor window) {
		for (int i=(maxDepth - 1); i>=0; i--) {
			if (windows[i] == window) {
				Logger.debug(tag, "release() : mNowWindowObject[" + i + "] = " + windows[i].getTag());
				windows[i] = null;
								
				// Recomputed from the remaining open slots: the highest open slot, or zero
				// when no window remains open.
				depth = 0;
				for (int j=(maxDepth - 1); j>=0; j--) {
					if (windows[j] != null) {
						depth = j;
						break;
					}
				}
				Logger.debug(tag, "release() : depth = " + i + ", iNowWindowDepth = " + depth);
			}
		}		
	}
	
	/**
	 * A higher priority with pending requests blocks all lower queues, even while its own slot is
	 * occupied. A polled request whose factory result is null is still removed from its queue.
	 */
	public void showNext() {
		for (int i=(maxDepth - 1); i>=0; i--) {
			if (queues[i] != null) {
				if (getQueueSize(i) > 0) {
					if (windows[i] == null) {
						Actor window = null;
											
						PopupWindowRequest request = (PopupWindowRequest)queues[i].poll().getItem();
						
						window = PopupWindowFactory.create(request);
						if (window != null) {
							// The window is attached to the page before the listener is told about
							// it.
							game.addRetainedChild(window);
							request.notifyWindowOpen(window);
							
							windows[i] = window;
							depth = i;
							Logger.debug(tag, "create() : mNowWindowObject[" + i + "] = " + windows[i].getTag());
						}
					}
					break;
				}
			}
		}
	}
}
