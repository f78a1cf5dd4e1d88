/*
 * Receives the zero-based position of the tab selected in a TabBar, sent from onTabSelected.
 */
package com.widget.tab;

public interface TabBarListener {
	public abstract void onTabChanged(TabBar tabBar, int index);
}
