/*
 * Plays a bundled splash video with no media controls and then hands control back to the game.
 * onPause saves the playback position and onResume seeks back to it, so the video continues after
 * an interruption. The back key is ignored. When the video ends, SplashCompletionListener sets the
 * static splashResult to 2, switches pages and finishes the activity. onDestroy resets
 * splashResult to 0.
 */
package com.evvolia.zombieking.ui.title;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.app.ui.Logger;
import com.evvolia.zombieking.page.PageHandler;
import com.xiribom.gnikeibmoz.R;

public class GoogleSplashActivity extends Activity {
    private VideoView videoView;
    private int resumePosition;
    /**
     * Shared with SplashCompletionListener, which writes 2 on completion. It is read through
     * getSplashResult().
     */
    static int splashResult = 0;
    /**
     * Package-visible so the completion listener can use or refill it after onDestroy clears it.
     */
    PageHandler game;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.google_splash);
        Logger.log("GoogleSplash", "onCreate called");

        this.resumePosition = 0;
        this.game = PageHandler.getInstance();
        this.videoView = (VideoView) this.findViewById(R.id.videoView1);
        Uri videoUri = Uri.parse("android.resource://" + this.getPackageName() + "/2131034126");
        this.videoView.setMediaController(null);
        this.videoView.setVideoURI(videoUri);
        this.videoView.requestFocus();
        // resumePosition was just set to 0, so playback starts from the beginning.
        this.videoView.seekTo(this.resumePosition);
        this.videoView.start();
        this.videoView.setOnCompletionListener(new SplashCompletionListener(this));
    }

    @Override
    protected void onDestroy() {
        Logger.log("GoogleSplash", "onDestroy called");
        this.game = null;
        this.videoView = null;
        splashResult = 0;
        this.resumePosition = 0;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("GoogleSplash", "onResume called");
        if (this.videoView != null) {
            this.videoView.seekTo(this.resumePosition);
            this.videoView.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("GoogleSplash", "onPause called");
        if (this.videoView != null) {
            // Saved before pausing, so onResume can seek back to the same point.
            this.resumePosition = this.videoView.getCurrentPosition();
            this.videoView.pause();
        }

    }

    public static int getSplashResult() {
        return splashResult;
    }
}
