/*
 * Row of Tab actors, tagged from 1 in the order they are added and laid out left to right. addTab
 * and onTabSelected both update selectedIndex and rerun layoutTabs. layoutTabs sizes the selected
 * tab by its first button and the other tabs by their second buttons. On a tab click, the previous
 * tab is deselected, the new one is selected, and the TabBarListener gets the zero-based position.
 */
package com.widget.tab;

import com.game.engine.Actor;
import com.game.engine.Rect2;

public class TabBar extends Actor implements TabListener {
	private final int baseIndex = 1;
	private int tabCount;
	private int selectedIndex;
	private int previousIndex;
	private TabBarListener listener;
	private int gap;

	public TabBar(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		selectedIndex = 0;
		previousIndex = 0;
		gap = 0;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public int addTab(Tab tab, boolean isSelect) {
		// Tags run from 1, so the third tab added gets tag 3 and reports position 2 in
		// onTabChanged.
		int index = baseIndex + tabCount;
		tabCount++;
		tab.setTag(index);
		tab.setSelected(isSelect);
		tab.setListener(this);
		addChild(tab);
		if (isSelect) {
			selectedIndex = index;
		}
		layoutTabs();
		return index;
	}

	public void layoutTabs() {
		int current = 0;
		for (int i = 0; i < tabCount; i++) {
			Tab tab = (Tab)getChildByTag(baseIndex + i);
			if (tab != null) {
				Rect2 rect;
				if (tab.getTag() == selectedIndex) {
					rect = tab.getFirstRect();
				} else {
					rect = tab.getSecondRect();
				}
				tab.setBounds(current, 0, rect.width, rect.height);
				// Each tab starts where the previous one ended, plus gap, which stays 0 here.
				current = (int) (current + (rect.width + gap));
			}
		}
	}

	public void setListener(TabBarListener listener) {
		this.listener = listener;
	}

	@Override
	public void onTabSelected(Tab tab) {
		previousIndex = selectedIndex;
		selectedIndex = tab.getTag();
		if (getChildByTag(previousIndex) != null) {
			((Tab) getChildByTag(previousIndex)).setSelected(false);
		}
		if (getChildByTag(selectedIndex) != null) {
			((Tab) getChildByTag(selectedIndex)).setSelected(true);
		}
		layoutTabs();
		if (listener != null)
			listener.onTabChanged(this, tab.getTag()-baseIndex);
	}


}
