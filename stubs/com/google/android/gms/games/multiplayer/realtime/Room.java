// Stand-in for the Play Games class Room: a view of a realtime room as it was when a callback
// was sent (its id, creator and participants).
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

public final class Room {
    private final String roomId;
    private final String creatorId;
    private final ArrayList<Participant> participants;

    Room(String roomId, String creatorId, List<Participant> participants) {
        this.roomId = roomId;
        this.creatorId = creatorId;
        this.participants = new ArrayList<>(participants);
    }

    public String getRoomId() {
        return roomId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public ArrayList<Participant> getParticipants() {
        return participants;
    }
}
