/*
 * Receives the dialog's final text together with its dismiss reason.
 */
package com.evvolia.zombieking.menu;

public interface InputResultListener {
    void onInput(String input, int dismissReason);
}
