// Stand-in for the Play Games class RoomConfig: the callbacks and auto-match criteria of one
// request to join a realtime room.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

public final class RoomConfig {
    final RoomUpdateCallback updateCallback;
    final RoomStatusUpdateCallback statusCallback;
    final OnRealTimeMessageReceivedListener messageListener;
    final int minOpponents;
    final int maxOpponents;

    private RoomConfig(Builder b) {
        updateCallback = b.updateCallback;
        statusCallback = b.statusCallback;
        messageListener = b.messageListener;
        // The exclusive bit mask in the criteria is never read, whereas Play Games auto-matches
        // only players whose masks share no bit.
        minOpponents = b.criteria != null ? b.criteria.getInt("min_automatch_players", 1) : 1;
        maxOpponents = b.criteria != null ? b.criteria.getInt("max_automatch_players", 1) : 1;
    }

    public static Bundle createAutoMatchCriteria(int minOpponents, int maxOpponents, long exclusiveBitMask) {
        Bundle b = new Bundle();
        b.putInt("min_automatch_players", minOpponents);
        b.putInt("max_automatch_players", maxOpponents);
        b.putLong("exclusive_bit_mask", exclusiveBitMask);
        return b;
    }

    public static Builder builder(RoomUpdateCallback callback) {
        return new Builder(callback);
    }

    public static final class Builder {
        private final RoomUpdateCallback updateCallback;
        private RoomStatusUpdateCallback statusCallback;
        private OnRealTimeMessageReceivedListener messageListener;
        private Bundle criteria;

        Builder(RoomUpdateCallback callback) {
            updateCallback = callback;
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
            messageListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateCallback(RoomStatusUpdateCallback callback) {
            statusCallback = callback;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            this.criteria = criteria;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
