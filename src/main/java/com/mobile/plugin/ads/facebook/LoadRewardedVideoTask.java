package com.mobile.plugin.ads.facebook;

import com.app.ui.Logger;
import com.app.ui.StringUtils;
import com.b.l.analytics.AnalyticsKeys;
import com.b.l.analytics.AnalyticsLogger;

class LoadRewardedVideoTask implements Runnable {
    final FbRewardedVideo owner;

    LoadRewardedVideoTask(FbRewardedVideo owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Returns before logging a try when there is no ad object.
        if (owner.rewardedVideoAd == null) {
            return;
        }
        Logger.log("FBVideo", "load");
        if (owner.rewardedVideoAd != null) {
            // An ad that is already loaded is not requested again, so no load event will clear
            // loading; the try is logged either way.
            if (!owner.rewardedVideoAd.isAdLoaded()) {
                owner.rewardedVideoAd.loadAd();
            } else {
                owner.loading = false;
            }
        }
        boolean networkAvailable = StringUtils.isNetworkAvailable(owner.activity);
        AnalyticsLogger.logAdmob(AnalyticsKeys.facebookRewardVideo, AnalyticsKeys.loadTry, networkAvailable);
    }
}
