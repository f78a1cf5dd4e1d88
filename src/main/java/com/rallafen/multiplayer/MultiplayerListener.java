package com.rallafen.multiplayer;

import android.net.Uri;

/**
 * Game-side room events. They come only from the handlers and stop once the manager is released.
 */
public interface MultiplayerListener {

    /**
     * This event is triggered when a competitor leaves the game.
     */
    void onPeerRemoved(String item);

    /**
     * This event is triggered when a new competitor has joined the game
     *
     * @param peerId   id of the new competitor
     * @param photoUri icon of the new competitor
     */
    void onPeerAdded(String peerId, Uri photoUri);

    /**
     * This event is triggered when a peer has declined to join the game
     *
     * @param peerDeclined
     */
    void onPeerDeclined(String peerDeclined);

    /**
     * Called when the number of players in the room is between the minimum and the maximum.
     */
    void onRoomReady();

    /*
     * Called when the room creation is completed, telling whether it was successful or not.
     */
    void onRoomCreationResult(boolean result);
}
