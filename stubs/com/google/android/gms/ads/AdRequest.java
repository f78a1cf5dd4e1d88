// Stand-in for the AdMob class AdRequest: one ad request, built with no targeting.
package com.google.android.gms.ads;

public final class AdRequest {
    /** Error code for a request that could not reach the ad server. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
