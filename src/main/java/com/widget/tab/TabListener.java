/*
 * Lets a Tab report a click on its visible second button; TabBar implements this interface.
 */
package com.widget.tab;

public interface TabListener {
	public abstract void onTabSelected(Tab tab);
}
