package com.rallafen.multiplayer;

import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

/**
 * Queues the raw payload of each incoming message for receive; messages arriving after release
 * are dropped.
 */
class RoomMessageListener implements OnRealTimeMessageReceivedListener {
        final RealtimeRoomManager owner;
        RoomMessageListener(RealtimeRoomManager owner) {
            this.owner = owner;
        }

        @Override
        public void onRealTimeMessageReceived(RealTimeMessage message) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onRealTimeMessageReceived");

            if (!owner.closed) {
                owner.handleData(message.getMessageData());
            }
        }
    }
