/*
 * Ends the splash when its video finishes. It records result 2, asks PageHandler to show page
 * 10002 with sub value 2, and closes the activity.
 */
package com.evvolia.zombieking.ui.title;

import android.media.MediaPlayer;

import com.evvolia.zombieking.page.PageHandler;

class SplashCompletionListener implements MediaPlayer.OnCompletionListener {
    final GoogleSplashActivity activity;

    SplashCompletionListener(GoogleSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        GoogleSplashActivity.splashResult = 2;
        // The field may already be null after onDestroy, so it is fetched again.
        if (this.activity.game == null) {
            this.activity.game = PageHandler.getInstance();
        }

        if (this.activity.game != null) {
            this.activity.game.changePageWithSub(10002, 2);
        }

        this.activity.finish();
    }
}
