/*
 * Makes the banner visible on the main thread and restarts its ad activity.
 */
package com.mobile.plugin.ads.admob;

import android.view.View;

import com.app.ui.Logger;

class ShowBannerTask implements Runnable {
    final AdmobBanner owner;

    ShowBannerTask(AdmobBanner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.adView == null) return;
        Logger.log("AdmobBanner", "show");
        // The pause and resume pair restarts the AdView even if it was already running.
        owner.adView.pause();
        owner.adView.resume();
        // Going through GONE first makes the VISIBLE call a real change even when the view was
        // already visible.
        owner.adView.setVisibility(View.GONE);
        owner.adView.setVisibility(View.VISIBLE);
        owner.adView.invalidate();
    }
}
