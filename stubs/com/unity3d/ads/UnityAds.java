// Stand-in for the Unity Ads class UnityAds: only its FinishState (how a shown ad ended) is used.
package com.unity3d.ads;

public final class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }
}
