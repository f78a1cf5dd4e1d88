/*
 * Shows the owner's Facebook interstitial on the main thread when the SDK reports it loaded.
 */
package com.mobile.plugin.ads.facebook;

import com.app.ui.Logger;

class ShowInterstitialTask implements Runnable {
    final FbInterstitial owner;

    ShowInterstitialTask(FbInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A released or not-yet-loaded ad is skipped silently; the caller gets no callback for
        // this case.
        if (owner.interstitialAd != null && owner.interstitialAd.isAdLoaded()) {
            Logger.log("FBInterstitial", "show");
            owner.interstitialAd.show();
        }
    }
}
