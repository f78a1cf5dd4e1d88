/*
 * Wraps one Facebook interstitial and acts as its listener. The caller first calls
 * load(callbackId) and later show(). Both post a task to the main looper. The task for show does
 * nothing unless the SDK reports the ad as loaded. State changes go back to an AdStateListener
 * with the id from the last load, reporting true when the ad is dismissed. The value is false when
 * the app resumes while the ad was showing. In that case the ad object is destroyed and rebuilt
 * for the same placement. loading is cleared only on dismissal, on that resume reset, or by
 * clearLoading().
 */
package com.mobile.plugin.ads.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.app.ui.Logger;
import com.app.ui.StringUtils;
import com.game.app.ads.AdStateListener;
import com.b.l.analytics.AnalyticsKeys;
import com.b.l.analytics.AnalyticsLogger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FbInterstitial implements InterstitialAdListener {
    InterstitialAd interstitialAd;
    Activity activity;
    private AdStateListener callback;
    private boolean loaded;
    private boolean loading;
    private boolean showing;
    private String placementId;
    /**
     * Id passed to the last load(); every onAdStateChanged call reports it back unchanged.
     */
    private int callbackId;

    public FbInterstitial(Activity act, String placementId) {
        Logger.log("FBInterstitial", "FBInterstitial()");
        activity = act;
        this.placementId = placementId;
        interstitialAd = new InterstitialAd(activity, this.placementId);
        interstitialAd.setAdListener(this);
    }

    public void release() {
        destroyAd();
        // Dropping the callback after destroying the ad means no further state reports reach the
        // caller.
        callback = null;
    }

    public void setCallback(AdStateListener callback) {
        this.callback = callback;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // showing is what later makes pause() and resume() treat the app as leaving from, and
        // returning to, a displayed ad.
        showing = true;
        Logger.log("FBInterstitial", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Logger.log("FBInterstitial", "Interstitial ad dismissed.");
        loaded = false;
        loading = false;
        showing = false;
        if (callback != null) {
            // true marks a normal dismissal, as opposed to the false sent from resume().
            callback.onAdStateChanged(true, callbackId);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Despite the log text, this handler runs for any ad error. It clears only loaded, so
        // loading stays set until the caller calls clearLoading().
        Logger.log("FBInterstitial", "onAdFailedToLoad : " + adError.getErrorMessage());
        loaded = false;
        boolean networkAvailable = StringUtils.isNetworkAvailable(activity);
        AnalyticsLogger.logAdmob(AnalyticsKeys.facebookInterstitial, AnalyticsKeys.loadFail, networkAvailable);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.log("FBInterstitial", "onAdLoaded");
        loaded = true;
        boolean networkAvailable = StringUtils.isNetworkAvailable(activity);
        AnalyticsLogger.logAdmob(AnalyticsKeys.facebookInterstitial, AnalyticsKeys.loadSuccess, networkAvailable);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.log("FBInterstitial", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Logger.log("FBInterstitial", "Interstitial ad impression logged!");
    }

    public void resume() {
        Logger.log("FBInterstitial", "onResume : bShowing = " + showing);
        if (showing) {
            // Coming back while the interstitial was showing: destroy the ad,
            // create a fresh one, reset the state and notify the callback.
            destroyAd();
            // destroyAd() always leaves the field null, so a fresh ad for the same placement is
            // always built here.
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(activity, placementId);
                interstitialAd.setAdListener(this);
            }
            loaded = false;
            loading = false;
            showing = false;
            if (callback != null) {
                // false tells the caller the ad ended through an app resume rather than a
                // dismissal event.
                callback.onAdStateChanged(false, callbackId);
            }
        }
    }

    public void pause() {
        Logger.log("FBInterstitial", "onPause : bShowing = " + showing);
        if (showing) {
            // Destroying the ad while it is on screen is paired with resume(), which builds the
            // replacement.
            destroyAd();
        }
    }

    public void destroyAd() {
        if (interstitialAd != null) {
            // Detaching the listener first keeps the destroyed ad from sending more events into
            // this object.
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public void show() {
        // show() marks loading too. If the ad is not loaded when the task runs, nothing is shown
        // and no callback fires.
        loading = true;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new ShowInterstitialTask(this), 10);
    }

    public void clearLoading() {
        loading = false;
    }

    /**
     * The callbackId must be set here before any state report, because dismissal and resume both
     * echo it.
     */
    public void load(int callbackId) {
        this.callbackId = callbackId;
        loading = true;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new LoadInterstitialTask(this), 10);
    }

    public boolean isLoaded() {
        return loaded;
    }
}
