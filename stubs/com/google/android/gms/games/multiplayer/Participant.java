// Stand-in for the Play Games class Participant: one player in a realtime room, by the id the
// room gave it.
package com.google.android.gms.games.multiplayer;

import android.net.Uri;

public final class Participant {
    private final String participantId;
    private final Uri iconImageUri;

    public Participant(String participantId, Uri iconImageUri) {
        this.participantId = participantId;
        this.iconImageUri = iconImageUri;
    }

    public String getParticipantId() {
        return participantId;
    }

    /** The player's icon; the local players have none. */
    public Uri getIconImageUri() {
        return iconImageUri;
    }
}
