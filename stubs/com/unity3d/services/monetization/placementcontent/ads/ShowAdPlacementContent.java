// Stand-in for the Unity Monetization class ShowAdPlacementContent: a video ad ready to show.
// show() plays it once to its end on the main looper (started, then finished COMPLETED on the next
// turn), and the placement then fetches its next ad.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
    public ShowAdPlacementContent(String placementId) {
        super(placementId);
    }

    public void show(Activity activity, IShowAdListener listener) {
        if (!ready) {
            return;
        }
        ready = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) {
                listener.onAdStarted(placementId);
            }
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
                }
                UnityMonetization.fetch(activity, placementId);
            });
        });
    }
}
