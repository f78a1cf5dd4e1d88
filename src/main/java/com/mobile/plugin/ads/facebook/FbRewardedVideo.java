/*
 * Wraps one Facebook rewarded video. RewardedVideoListener updates its package-visible flags and
 * forwards events to an AdEventListener. load() and show() post tasks to the main looper. The load
 * is skipped if one is already pending. The show is skipped while loading. showing is set when an
 * impression is logged and cleared on close. If the app resumes while it is still set, the video
 * is reported closed. destroyAd(), reached through release(), drops both the ad and the callback.
 */
package com.mobile.plugin.ads.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.app.ui.Logger;
import com.game.app.ads.AdEventListener;
import com.facebook.ads.RewardedVideoAd;

public class FbRewardedVideo {
    /**
     * Read directly by RewardedVideoListener and ShowRewardedVideoTask; each use checks it for
     * null.
     */
    AdEventListener callback;
    RewardedVideoAd rewardedVideoAd;
    Activity activity;
    boolean adLoaded;
    boolean showing;
    boolean loading;
    private boolean loadRequested;

    public FbRewardedVideo(Activity act, String placementId) {
        activity = act;
        rewardedVideoAd = new RewardedVideoAd(activity, placementId);
        rewardedVideoAd.setAdListener(new RewardedVideoListener(this));
    }

    public void release() {
        destroyAd();
    }

    public void setCallback(AdEventListener aCallback) {
        Logger.log("FBVideo", "SetFBVideoListener = ");
        callback = aCallback;
    }

    public void resume() {
        Logger.log("FBVideo", "onResume : bShowing = " + showing);
        // Returning with showing still set means no close event arrived, so the close is reported
        // here instead.
        if (showing) {
            // Coming back while the video was showing: reset the state
            // and report the video as closed.
            adLoaded = false;
            loadRequested = false;
            showing = false;
            if (callback != null) {
                callback.onAdClosed();
            }
        }
    }

    public void pause() {
        Logger.log("FBVideo", "onPause : bShowing = " + showing);
    }

    public void destroyAd() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.setAdListener(null);
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        // The callback is cleared along with the ad, so a released object reports nothing more.
        callback = null;
    }

    public void load() {
        loadRequested = true;
        Logger.log("FBVideo", "load : bLoading = " + loading);
        // loading is cleared by the listener's load or error event, or by the load task when the
        // ad is already loaded.
        if (loading) {
            return;
        }
        loading = true;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new LoadRewardedVideoTask(this), 10);
    }

    public void show() {
        loadRequested = true;
        // While a load is pending no show task is posted and the callback hears nothing.
        if (!loading) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new ShowRewardedVideoTask(this), 10);
        }
    }

    public void clearLoadRequest() {
        loadRequested = false;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

}
