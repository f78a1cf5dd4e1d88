/*
 * Notified by OptionListScreen after a setting value is stored.
 */
package com.evvolia.zombieking.menu;

public interface OptionSelectListener {
	void onOptionSelected(OptionListScreen sender, int result);
}
