/*
 * Actor holding two Scene buttons, under tags 1 and 2. setSelected shows only one of them: the
 * first when selected, the second otherwise. Both buttons send clicks to the tab, but onClick
 * reports to the TabListener only while the second button is visible, so clicking the selected tab
 * does nothing. getFirstRect and getSecondRect give the bounds TabBar uses to size the tab, and
 * each needs its matching button to have been added.
 */
package com.widget.tab;

import com.app.ui.Logger;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.engine.Actor;
import com.game.engine.Rect2;

public class Tab extends Actor implements ClickListener{
	private final String logTag = "Tab";
	
	private TabListener listener;
	private final int firstIndex = 1;
	private final int secondIndex = 2;
	
	public Tab() {
		super();
		// Starts with empty bounds; TabBar sets them in layoutTabs.
		super.setBounds(0, 0, 0, 0);
	}

	@Override
	public void dispose() {
		// Dropping the listener stops clicks from reaching the bar after disposal.
		listener=null;
		super.dispose();
	}

	public void addFirstButton(Scene scene, boolean visible) {
		scene.setVisible(visible);
		scene.setTag(firstIndex);
		scene.setClickListener((ClickListener)this);
		addChild(scene);
	}

	public void addSecondButton(Scene scene, boolean visible) {
		scene.setVisible(visible);
		scene.setTag(secondIndex);
		scene.setClickListener((ClickListener)this);
		addChild(scene);
	}

	public Rect2 getFirstRect() {
		return getChildByTag(firstIndex).getBounds();
	}

	public Rect2 getSecondRect() {
		return getChildByTag(secondIndex).getBounds();
	}

	public void setListener(TabListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(Scene scene) {
		if (getChildByTag(secondIndex) != null
				&& getChildByTag(secondIndex).isVisible()) {
			Logger.debug(logTag, "onTouch() - TouchEvent.ACTION_UP : "
					+ getTag());
			if (listener != null) {
				listener.onTabSelected(Tab.this);
			}
		}
	}

	public void setSelected(boolean select) {
		if (select) {
			Logger.debug(logTag, "setSelectTab() select == true");
			if (getChildByTag(firstIndex) != null)
				getChildByTag(firstIndex).setVisible(true);
			if (getChildByTag(secondIndex) != null)
				getChildByTag(secondIndex).setVisible(false);
		} else {
			Logger.debug(logTag, "setSelectTab() select == false");
			if (getChildByTag(firstIndex) != null)
				getChildByTag(firstIndex).setVisible(false);
			if (getChildByTag(secondIndex) != null)
				getChildByTag(secondIndex).setVisible(true);
		}
	}
	

}
