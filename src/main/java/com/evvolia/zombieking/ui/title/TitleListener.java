/*
 * Receives TitleHandler's outcome codes: 3 after save, 5 on failure, 6 after sign-in.
 */
package com.evvolia.zombieking.ui.title;

public interface TitleListener {
    public void onTitleResult(int result);
}
