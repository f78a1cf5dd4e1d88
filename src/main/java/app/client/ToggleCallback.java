/*
 * Callback receiving a checked state through onToggle, for toggle changes.
 */
package app.client;

public interface ToggleCallback {

	void onToggle(boolean isChecked);
}
