/*
 * Starts loading the owner's Facebook interstitial on the main thread, asking the SDK to precache
 * video, and logs the attempt with network availability.
 */
package com.mobile.plugin.ads.facebook;

import com.app.ui.Logger;
import com.app.ui.StringUtils;
import com.b.l.analytics.AnalyticsKeys;
import com.b.l.analytics.AnalyticsLogger;
import com.facebook.ads.CacheFlag;

import java.util.EnumSet;

class LoadInterstitialTask implements Runnable {
    final FbInterstitial owner;

    LoadInterstitialTask(FbInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // After destroyAd() the field is null, so neither a load nor an analytics entry happens.
        if (owner.interstitialAd != null) {
            Logger.log("FBInterstitial", "load");
            // The result comes back to FbInterstitial.onAdLoaded or onError.
            owner.interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
            boolean networkAvailable = StringUtils.isNetworkAvailable(owner.activity);
            AnalyticsLogger.logAdmob(AnalyticsKeys.facebookInterstitial, AnalyticsKeys.loadTry, networkAvailable);
        }
    }
}
