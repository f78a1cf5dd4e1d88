/*
 * Receives the pause dialog's choice: true from tag 3, false from tag 4.
 */
package com.evvolia.zombieking.ui.pausemenu;

public interface ChoiceListener {
    void choose(boolean isDestroy);
}
