/*
 * Receives AdMob banner events and copies the load result into the owning AdmobBanner's loaded and
 * loading flags. A successful load shows the banner if the caller still wants it visible. Each
 * load outcome is logged to analytics together with current network availability.
 */
package com.mobile.plugin.ads.admob;

import com.app.ui.Logger;
import com.app.ui.StringUtils;
import com.b.l.analytics.AnalyticsKeys;
import com.b.l.analytics.AnalyticsLogger;
import com.google.android.gms.ads.AdListener;

class AdmobBannerListener extends AdListener {
    final AdmobBanner owner;

    AdmobBannerListener(AdmobBanner owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        Logger.log("AdmobBanner", "onAdLoaded");
        owner.loaded = true;
        owner.loading = false;
        // loading was just cleared, so this show() really posts a ShowBannerTask instead of being
        // skipped.
        if (owner.wantVisible) {
            owner.show();
        }

        boolean networkAvailable = StringUtils.isNetworkAvailable(owner.activity);
        AnalyticsLogger.logAdmob(AnalyticsKeys.admobBanner, AnalyticsKeys.loadSuccess, networkAvailable);
    }

    @Override
    public void onAdOpened() {
        Logger.log("AdmobBanner", "onAdOpened");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.log("AdmobBanner", "onAdFailedToLoad : " + errorCode);
        owner.loaded = false;
        // Clearing loading on failure lets a later load() post a new request.
        owner.loading = false;

        boolean networkAvailable = StringUtils.isNetworkAvailable(owner.activity);
        AnalyticsLogger.logAdmob(AnalyticsKeys.admobBanner, AnalyticsKeys.loadFail, networkAvailable);
    }

    @Override
    public void onAdLeftApplication() {
        Logger.log("AdmobBanner", "onAdLeftApplication");
    }

    @Override
    public void onAdClosed() {
        Logger.log("AdmobBanner", "onAdClosed");
    }
}
