/*
 * Hides the banner on the main thread, pausing it first so a hidden banner does no ad work.
 */
package com.mobile.plugin.ads.admob;

import android.view.View;

import com.app.ui.Logger;

class HideBannerTask implements Runnable {
    final AdmobBanner owner;

    HideBannerTask(AdmobBanner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The banner was released, so there is nothing to hide.
        if (owner.adView == null) return;
        Logger.log("AdmobBanner", "hide");
        owner.adView.pause();
        owner.adView.setVisibility(View.GONE);
        owner.adView.invalidate();
    }
}
