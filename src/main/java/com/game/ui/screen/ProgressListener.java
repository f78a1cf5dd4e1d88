/*
 * Callback given the ProgressScreen and a level number once its progress is done.
 */
package com.game.ui.screen;

public interface ProgressListener {
    void onProgressDone(ProgressScreen screen, int level);
}
