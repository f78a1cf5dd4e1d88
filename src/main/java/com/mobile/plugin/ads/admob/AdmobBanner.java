/*
 * Places an AdMob banner over the activity's content and drives it through load, show, hide and
 * lifecycle calls. The public methods only set flags and post a task to the main looper after 10
 * ms. LoadBannerTask, ShowBannerTask and HideBannerTask then work on the AdView on the main
 * thread. AdmobBannerListener writes load results back into the package-visible flags. wantVisible
 * keeps the caller's last show or hide request across a pending load. After release() nulls the
 * AdView, every posted task returns without effect.
 */
package com.mobile.plugin.ads.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.ui.Logger;
import com.game.app.IdResources;
import com.game.app.LayoutResources;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobBanner {
    boolean loaded;
    private int adPosition;
    boolean loading;
    boolean wantVisible;
    Activity activity;
    AdView adView;

    public AdmobBanner(Activity act, String bannerId, int adPosition)
    {
        activity = act;
        this.adPosition = adPosition;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        ViewGroup rootAdBannerView = (ViewGroup) layoutInflater.inflate(LayoutResources.admob_banner, null);
        if (android.os.Build.VERSION.SDK_INT >= 11)
            rootAdBannerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The inflated layout is laid over the existing content at full size; the layout resource
        // decides where banner_container puts the banner.
        activity.addContentView(rootAdBannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout banner_container = (LinearLayout) rootAdBannerView.findViewById(IdResources.banner_container);

        // Create a AdView and put it into your view layout
        adView = new AdView(act);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerId);
        banner_container.addView(adView);

        adView.setAdListener(new AdmobBannerListener(this));
    }

    public void release() {
        Logger.log("AdmobBanner", "release");
        if (adView != null) {
            adView.destroy();;
            adView = null;
        }
    }

    public void resume() {
        Logger.log("AdmobBanner", "onResume");
        if (adView != null) {
            adView.resume();
        }
    }

    public void pause() {
        Logger.log("AdmobBanner", "onPause");
        if (adView != null) {
            adView.pause();
        }
    }

    public void show() {
        wantVisible = true;
        // While a load is pending no show task is posted; on success the listener calls show()
        // again because wantVisible is still true.
        if (loading == false) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new ShowBannerTask(this), 10);
        }
    }

    public void hide() {
        wantVisible = false;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new HideBannerTask(this), 10);
    }

    public void load() {
        wantVisible = true;
        // Calls made while loading are ignored; loading is cleared only by the listener's load
        // success or failure.
        if (loading) {
            return;
        }

        loading = true;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new LoadBannerTask(this), 10);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }
}
