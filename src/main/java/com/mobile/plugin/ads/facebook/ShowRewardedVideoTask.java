/*
 * Shows the owner's rewarded video on the main thread. If no loaded ad is available, it reports a
 * failed show instead.
 */
package com.mobile.plugin.ads.facebook;

import com.app.ui.Logger;

class ShowRewardedVideoTask implements Runnable {
    final FbRewardedVideo owner;

    ShowRewardedVideoTask(FbRewardedVideo owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.rewardedVideoAd != null) {
            // These log lines only record the SDK's loaded and invalidated state for diagnosis;
            // the decision below uses only isAdLoaded().
            Logger.log("FBVideo", "load : mRewardedVideoAd.isAdLoaded() = " + owner.rewardedVideoAd.isAdLoaded());
            Logger.log("FBVideo", "load : mRewardedVideoAd.isAdInvalidated() = " + owner.rewardedVideoAd.isAdInvalidated());
        }
        // A released ad (null) and an ad not yet loaded both take this path. adLoaded is cleared
        // to match the SDK, and onAdFailedToShow fires.
        if (owner.rewardedVideoAd == null || !owner.rewardedVideoAd.isAdLoaded()) {
            owner.adLoaded = false;
            if (owner.callback != null) {
                owner.callback.onAdFailedToShow();
            }
        } else {
            // Further progress comes back through RewardedVideoListener, starting with
            // onLoggingImpression.
            owner.rewardedVideoAd.show();
        }
    }
}
