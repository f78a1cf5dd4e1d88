// Stand-in for the Unity Monetization entry class UnityMonetization. A game gets the two
// placements every new Unity project has, "video" and "rewardedVideo"; each fetches an ad on the
// main looper when the device is online (onPlacementContentReady) and stays empty when it is not.
package com.unity3d.services.monetization;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;
import java.util.Map;

public final class UnityMonetization {
    public enum PlacementContentState {
        READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL
    }

    private static final Map<String, PlacementContent> contents = new HashMap<>();
    private static IUnityMonetizationListener listener;

    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener initListener, boolean testMode) {
        contents.clear();
        listener = initListener;
        fetch(activity, "video");
        fetch(activity, "rewardedVideo");
    }

    public static void setListener(IUnityMonetizationListener l) {
        listener = l;
    }

    public static boolean isReady(String placementId) {
        PlacementContent content = contents.get(placementId);
        return content != null && content.isReady();
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return contents.get(placementId);
    }

    /** Fetches the next ad of a placement; called again after each shown ad. */
    public static void fetch(Context context, String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                return;
            }
            PlacementContent content = new ShowAdPlacementContent(placementId);
            contents.put(placementId, content);
            if (listener != null) {
                listener.onPlacementContentReady(placementId, content);
            }
        });
    }
}
