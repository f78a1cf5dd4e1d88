/*
 * Translates Facebook rewarded-video events into changes of the owning FbRewardedVideo's flags and
 * calls on its AdEventListener. A load success or error ends the pending load by clearing loading.
 * An impression marks the video as showing and used up. A close clears showing. Completion alone
 * grants the reward. Load outcomes are logged to analytics with network availability.
 */
package com.mobile.plugin.ads.facebook;

import com.app.ui.Logger;
import com.app.ui.StringUtils;
import com.b.l.analytics.AnalyticsKeys;
import com.b.l.analytics.AnalyticsLogger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

class RewardedVideoListener implements RewardedVideoAdListener {
    final FbRewardedVideo owner;

    RewardedVideoListener(FbRewardedVideo owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Rewarded video failed to load
        Logger.log("FBVideo", "onRewardedVideoAdFailedToLoad");
        Logger.log("FBVideo", "onError : " + error.getErrorCode() + ", " + error.getErrorMessage());
        // Load failure goes through onAdFailedToLoad; ShowRewardedVideoTask reports a show with no
        // ad ready through onAdFailedToShow.
        owner.adLoaded = false;
        // Clearing loading lets the next load() post a fresh task.
        owner.loading = false;
        if (owner.callback != null) {
            owner.callback.onAdFailedToLoad();
        }
        boolean networkAvailable = StringUtils.isNetworkAvailable(owner.activity);
        AnalyticsLogger.logAdmob(AnalyticsKeys.facebookRewardVideo, AnalyticsKeys.loadFail, networkAvailable);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Rewarded video ad was loaded and ready to be displayed
        Logger.log("FBVideo", "onRewardedVideoAdLoaded");
        // Only this handler sets adLoaded to true; every other path in the shown code clears it.
        owner.adLoaded = true;
        owner.loading = false;
        if (owner.callback != null) {
            owner.callback.onAdLoaded();
        }
        boolean networkAvailable = StringUtils.isNetworkAvailable(owner.activity);
        AnalyticsLogger.logAdmob(AnalyticsKeys.facebookRewardVideo, AnalyticsKeys.loadSuccess, networkAvailable);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Rewarded video ad was clicked
        Logger.log("FBVideo", "onAdClicked");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Logger.log("FBVideo", "onRewardedVideoCompleted");
        if (owner.callback != null) {
            // The reward is reported on completion only, separately from the later close event.
            owner.callback.onRewarded();
        }
    }

    @Override
    public void onRewardedVideoClosed() {
        // The rewarded video ad was closed
        Logger.log("FBVideo", "onRewardedVideoAdClosed");
        // A closed video cannot be shown again, so adLoaded is cleared and a new load is needed.
        owner.adLoaded = false;
        owner.showing = false;
        if (owner.callback != null) {
            owner.callback.onAdClosed();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // The Rewarded Video ad impression has been logged
        Logger.log("FBVideo", "onLoggingImpression");
        // The ad counts as used once its impression is logged. isAdLoaded() turns false while it
        // plays, and showing lets resume() detect a missing close.
        owner.adLoaded = false;
        owner.showing = true;
        if (owner.callback != null) {
            owner.callback.onAdOpened();
        }
    }
}
