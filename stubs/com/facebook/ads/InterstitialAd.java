// Stand-in for the Facebook Audience Network class InterstitialAd. Every callback comes on the
// main looper. A load succeeds when the device is online and fails with a network error when it
// is not. show() plays a loaded ad once: displayed and impression, then dismissed on the next turn.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public class InterstitialAd implements Ad {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(EnumSet<CacheFlag> flags) {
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

    public boolean show() {
        if (!isAdLoaded()) {
            return false;
        }
        loaded = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
                listener.onLoggingImpression(this);
            }
            handler.post(() -> {
                if (listener != null) {
                    listener.onInterstitialDismissed(this);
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
