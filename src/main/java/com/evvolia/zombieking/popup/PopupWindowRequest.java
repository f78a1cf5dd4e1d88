/*
 * Holds one popup request: priority, window type, window id, parent view, payload and listener.
 * PopupWindowHandler queues it and PopupWindowFactory reads it. release frees and nulls only the
 * payload, so after that getData returns null and the listener receives null data.
 */
package com.evvolia.zombieking.popup;

import com.app.ui.DrawOptions;
import com.game.data.DataRecord;
import com.game.engine.Actor;

public class PopupWindowRequest extends DataRecord {

	private int priority;
	private int windowType;
	private int windowId;
	private DrawOptions parentView;
	private DataRecord data;
	private PopupWindowListener listener;
	
	public PopupWindowRequest(int priority, int wtype, int wid, DrawOptions pview, DataRecord data, PopupWindowListener listener) {
		setup(priority, wtype, wid, pview, data, listener);
	}
	
	/**
	 * The constructor delegates here, so an existing instance can be filled with a new set of
	 * values.
	 */
	public void setup(int priority, int wtype, int wid, DrawOptions pview, DataRecord data, PopupWindowListener listener) {
		this.priority = priority;
		this.windowType = wtype;
		this.windowId = wid;
		this.parentView = pview;
		this.data = data;
		
		setListener(listener);
	}	
	
	@Override
	public void release(){
		if(data != null){
			data.release();
			data = null;
		}
	}
	
	public void setListener(PopupWindowListener listener) {
		this.listener = listener;
	}
	
	public void notifyWindowOpen(Actor window) {
		if (listener != null) {
			listener.onWindowOpen(window, windowId, data);
		}		
	}
	
	public int getPriority() {
		return priority;
	}
	
	public int getWindowType() {
		return windowType;
	}
	
	public int getWindowId() {
		return windowId;
	}
	
	public DrawOptions getParentView() {
		return parentView;
	}
	
	public DataRecord getData() {
		return data;
	}	
}
