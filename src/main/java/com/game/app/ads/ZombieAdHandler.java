/*
 * Routes the game's ad requests to AdMob, Facebook and Unity through one shared handler. kindOf
 * turns a caller's kind into a base kind: base 1 uses the AdMob object, base 3 the Facebook
 * interstitial with Unity's "video" placement as fallback, base 4 the Facebook rewarded video with
 * Unity's "rewardedVideo" as fallback. init creates everything, the lifecycle methods pass pause
 * and resume on, and release tears everything down and drops the shared instance. isUnlocked and
 * isAdEnabled gate ads on network access and GameState flags.
 */
package com.game.app.ads;

import android.app.Activity;

import com.app.ui.Logger;
import com.app.ui.StringUtils;
import com.mobile.plugin.ads.admob.AdmobBanner;
import com.mobile.plugin.ads.facebook.FbInterstitial;
import com.mobile.plugin.ads.facebook.FbRewardedVideo;
import com.b.l.ads.unity.UnityAdsHandler;
import com.app.cache.GameState;
import com.google.android.gms.ads.MobileAds;

/**
 * Single shared holder of the AdMob, Facebook and Unity ad objects. None exist until init runs,
 * and each method checks for null, so ad calls before init or after release do nothing.
 */
public class ZombieAdHandler {

    /**
     * Serves base kind 1 only, in loadAd, showAd, hideAd and isAdLoaded.
     */
    private AdmobBanner admobInterstitial;

    /**
     * Rewards
     */
    private FbRewardedVideo fbRewardedVideo;

    /**
     * First choice for base kind 3; Unity is tried only when this has nothing loaded.
     */
    private FbInterstitial fbInterstitial;

    /**
     * Shared by base kinds 3 and 4 through the placement names set in init; loadAd never asks it
     * to load.
     */
    private UnityAdsHandler unityAds;

    /**
     * Read only by the network checks in isUnlocked and isAdEnabled.
     */
    private Activity activity;

    private static ZombieAdHandler instance = null;

    private ZombieAdHandler() {

    }

    /**
     * Created on first use; after release() the next call returns a new handler with no ads until
     * init runs again.
     */
    public static ZombieAdHandler getInstance() {

        if (instance == null) {
            instance = new ZombieAdHandler();
        }

        return instance;
    }

    public void release() {
        if (fbInterstitial != null) {
            fbInterstitial.release();
            fbInterstitial = null;
        }
        if (fbRewardedVideo != null) {
            fbRewardedVideo.release();
            fbRewardedVideo = null;
        }
        if (admobInterstitial != null) {
            admobInterstitial.release();
            admobInterstitial = null;
        }
        if(unityAds != null){
            unityAds.release();
            unityAds = null;
        }
        // The next getInstance then builds a fresh, empty handler; anyone still holding this one
        // keeps an object whose ad fields are null.
        instance = null;
        activity = null;
    }

    public void init(Activity activity, String appId) {
        Logger.log("ZombieAdHandler", "init()");

        this.activity = activity;

        MobileAds.initialize(this.activity, "YOUR_ADMOB_APP_ID");

        unityAds = new UnityAdsHandler(activity, "YOUR_UNITY_GAME_ID");

        fbRewardedVideo = new FbRewardedVideo(activity, "YOUR_FB_REWARDED_PLACEMENT_ID");
        // Only the rewarded video starts loading here; the interstitial and AdMob objects wait for
        // loadAd or showAd.
        fbRewardedVideo.load();
        // This name must match the one showAd and hideAd use for base kind 4, as "video" below
        // must for base kind 3.
        if(unityAds!=null)unityAds.setRewardPlacement("rewardedVideo", 8);

        admobInterstitial = new AdmobBanner(activity,
                "YOUR_ADMOB_AD_UNIT_ID", 1);

        fbInterstitial = new FbInterstitial(activity, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        if(unityAds!=null)unityAds.setInterstitialPlacement("video", 4);
    }

    /**
     * Each object that exists is paused and missing ones are skipped; onResume mirrors this.
     */
    public void onPause() {
        if (fbRewardedVideo != null) {
            fbRewardedVideo.pause();
        }
        if (fbInterstitial != null) {
            fbInterstitial.pause();
        }
        if (admobInterstitial != null) {
            admobInterstitial.pause();
        }
        if(unityAds!=null)unityAds.onPause();
    }

    public void onResume() {
        if (fbRewardedVideo != null) {
            fbRewardedVideo.resume();
        }
        if (fbInterstitial != null) {
            fbInterstitial.resume();
        }
        if (admobInterstitial != null) {
            admobInterstitial.resume();
        }
        if(unityAds!=null) unityAds.onResume();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Maps a requested kind to its base kind:
     * 1 = banner, 3 = interstitial, 4 = rewarded, 0 = none.
     */
    public static int kindOf(int kind) {
        int result;
        // Examples: kindOf(1) = 1; kindOf(3) = 4, the rewarded path; kindOf(4) and kindOf(6) = 3,
        // the interstitial path; any other kind, such as 2, gives 0, which load, show, hide and
        // the listener setters ignore and for which isAdLoaded answers false.
        switch (kind) {
        case 1:
            result = 1;
            break;
        case 3:
            result = 4;
            break;
        case 4:
        case 6:
            result = 3;
            break;
        default:
            result = 0;
            break;
        }
        return result;
    }

    public void setInterstitialListener(int kind, AdStateListener listener) {
        int base = kindOf(kind);
        // Only kinds 4 and 6 get here. Both networks get the same listener so whichever one shows
        // reports through it; it is not stored, so set it after init.
        if(base == 3){
            if (fbInterstitial != null) {
                fbInterstitial.setCallback(listener);
            }
            if (unityAds != null) {
                unityAds.setInterstitialListener(listener);
            }
        }
    }

    public void setRewardListener(int kind, AdEventListener listener) {
        int base = kindOf(kind);
        // Only kind 3 maps to base 4; as above, the listener is dropped if init has not run.
        if(base == 4){
            if (fbRewardedVideo != null) {
                fbRewardedVideo.setCallback(listener);
            }
            if (unityAds != null) {
                unityAds.setRewardListener(listener);
            }
        }
    }

    public boolean isUnlocked(int kind){
        int base = kindOf(kind);

        // a network connection is required
        if (!StringUtils.isNetworkAvailable(activity)){
            return false;
        }

        if(base == 3) {
            // Kind 4 needs the ad flag; kind 6 also needs the auto-ad flag. With ad flag 1 and
            // auto-ad flag 0, kind 4 gives true and kind 6 gives false.
            if(kind == 4) {
                return GameState.getInstance().getAdFlag() != 0;
            } else if(kind == 6){
                return GameState.getInstance().getAdFlag() != 0 && GameState.getInstance().getStatus().getAutoAdFlag() != 0;
            }
            return true;
        }

        return true;
    }

    public boolean isAdEnabled(int kind){
        int base = kindOf(kind);

        // a network connection is required
        if (!StringUtils.isNetworkAvailable(activity)){
            return false;
        }

        if(base == 3) {
            // Looser than isUnlocked: kind 4 is always enabled when online and kind 6 needs only
            // the ad flag, so ad flag 1 with auto-ad flag 0 enables both.
            if(kind == 6){
                return GameState.getInstance().getAdFlag() != 0;
            }
            return true;
        }

        return true;
    }

    public boolean isAdLoaded(int kind) {
        boolean result = false;
        int base = kindOf(kind);
        if (base == 1) {
            if (admobInterstitial != null) {
                result = admobInterstitial.isLoaded();
            }
        } else if (base == 3) {
            // A ready Facebook ad returns at once; otherwise Unity's readiness alone decides, in
            // the same order showAd tries them.
            if (fbInterstitial != null) {
                result = fbInterstitial.isLoaded();
                if (result){
                    return true;
                }
            }
            if (unityAds != null) {
                result = unityAds.isInterstitialReady();
            }
        } else if (base == 4) {
            if (fbRewardedVideo != null) {
                result = fbRewardedVideo.isAdLoaded();
                if (result){
                    return true;
                }
            }
            if (unityAds != null) {
                result = unityAds.isRewardReady();
            }
        }

        return result;
    }

    public void loadAd(int kind) {
        Logger.log("Admob", "loadZombieAd(" + kind + ")");
        int base = kindOf(kind);
        if (base == 1) {
            if (admobInterstitial != null) {
                // Loads only when nothing is loaded yet, so a ready ad is kept rather than
                // replaced.
                if(!admobInterstitial.isLoaded()){
                    admobInterstitial.load();
                }
            }
        } else if (base == 3) {
            if (fbInterstitial != null) {
                if(!fbInterstitial.isLoaded()){
                    // Gets the caller's kind, 4 or 6, not the base kind.
                    fbInterstitial.load(kind);
                }
            }
        } else if (base == 4) {
            if (fbRewardedVideo != null) {
                if(!fbRewardedVideo.isAdLoaded()){
                    fbRewardedVideo.load();
                }
            }
        }
    }

    public void showAd(int kind) {
        Logger.log("Admob", "showAdmob(" + kind + ")");
        int base = kindOf(kind);
        if (base == 1) {
            // Set before the null check, so refresh remembers the request even if nothing is shown
            // now.
            admobShown = true;
            if (admobInterstitial != null) {
                // When the banner is neither loaded nor loading, this call only starts a load; a
                // later showAd or refresh shows it.
                if (admobInterstitial.isLoaded() || admobInterstitial.isLoading()) {
                    admobInterstitial.show();
                } else {
                    admobInterstitial.load();
                }
            }
        } else if (base == 3) {
            Logger.log("Admob", "showAdmob : KIND_INTERSTITIAL");
            boolean shown = false;
            if (fbInterstitial != null) {
                if (fbInterstitial.isLoaded()) {
                    Logger.log("Admob", "showAdmob : mFBInterstitial.show()");
                    fbInterstitial.show();
                    shown = true;
                }
            }
            // If neither network is ready nothing is shown and no listener is called here; base 4
            // below works the same way.
            if (!shown) {
                if (unityAds != null) {
                    if (unityAds.isInterstitialReady()){
                        Logger.log("Admob", "showAdmob : mUAHandler.show()");
                        unityAds.showPlacement("video");
                    }
                }
            }
        } else if (base == 4) {
            boolean shown = false;
            if (fbRewardedVideo != null) {
                if (fbRewardedVideo.isAdLoaded()) {
                    fbRewardedVideo.show();
                    shown = true;
                }
            }
            if (!shown) {
                if (unityAds != null) {
                    if (unityAds.isRewardReady()){
                        unityAds.showPlacement("rewardedVideo");
                    }
                }
            }
        }
    }

    /** true between showing and hiding the banner */
    private boolean admobShown;

    /**
     * Puts the banner back in the state last asked for, after a page change: shown again while
     * admobShown is set, hidden otherwise.
     */
    public void refresh(int kind) {
        // Only kind 1 acts; re-showing goes through showAd, so an unloaded banner gets a load
        // started instead.
        if (kindOf(kind) == 1) {
            if (admobShown) {
                showAd(kind);
            } else {
                hideAd(kind);
            }
        }
    }

    public void hideAd(int kind) {
        int base = kindOf(kind);
        if (base == 1) {
            // Cleared even without an AdMob object, so a later refresh keeps the banner hidden.
            admobShown = false;
            if (admobInterstitial != null) {
                admobInterstitial.hide();
            }
        } else if (base == 3) {
            if (fbInterstitial != null) {
                // Nothing is released for base kinds 3 and 4: pending loads are cleared and Unity
                // placements hidden, so loadAd can start again later.
                fbInterstitial.clearLoading();
            }
            if (unityAds != null) {
                unityAds.hidePlacement("video");
            }
        } else if (base == 4) {
            if (fbRewardedVideo != null) {
                fbRewardedVideo.clearLoadRequest();
            }
            if (unityAds != null) {
                unityAds.hidePlacement("rewardedVideo");
            }
        }
    }
}
