/*
 * Builds a default AdRequest and starts loading it into the banner's AdView on the main thread,
 * then logs the attempt.
 */
package com.mobile.plugin.ads.admob;

import com.app.ui.Logger;
import com.app.ui.StringUtils;
import com.b.l.analytics.AnalyticsKeys;
import com.b.l.analytics.AnalyticsLogger;
import com.google.android.gms.ads.AdRequest;

class LoadBannerTask implements Runnable {
    final AdmobBanner owner;

    LoadBannerTask(AdmobBanner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A released banner leaves this task with nothing to load.
        if (owner.adView == null) return;
        Logger.log("AdmobBanner", "load");
        AdRequest adRequest = new AdRequest.Builder().build();
        // The outcome arrives later through AdmobBannerListener, which clears the owner's loading
        // flag.
        owner.adView.loadAd(adRequest);
        boolean networkAvailable = StringUtils.isNetworkAvailable(owner.activity);
        AnalyticsLogger.logAdmob(AnalyticsKeys.admobBanner, AnalyticsKeys.loadTry, networkAvailable);
    }
}
