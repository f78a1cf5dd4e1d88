// Stand-in for the Facebook Audience Network class RewardedVideoAd. Every callback comes on the
// main looper. A load succeeds when the device is online and fails with a network error when it
// is not. show() plays a loaded video once to its end: impression, then completed (the reward)
// and closed on the next turn.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            AdError error = AdError.loadError(context);
            loaded = error == null;
            if (listener != null) {
                if (loaded) {
                    listener.onAdLoaded(this);
                } else {
                    listener.onError(this, error);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    /** A destroyed ad can no longer be shown. */
    public boolean isAdInvalidated() {
        return destroyed;
    }

    public boolean show() {
        if (!isAdLoaded()) {
            return false;
        }
        loaded = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(this);
            }
            handler.post(() -> {
                if (listener != null) {
                    listener.onRewardedVideoCompleted();
                    listener.onRewardedVideoClosed();
                }
            });
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
