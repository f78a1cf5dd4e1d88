// Stand-in for the Unity Monetization class PlacementContent: the content waiting in one placement.
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent {
    protected final String placementId;
    protected boolean ready = true;

    public PlacementContent(String placementId) {
        this.placementId = placementId;
    }

    public String getType() {
        return "SHOW_AD";
    }

    public boolean isReady() {
        return ready;
    }
}
