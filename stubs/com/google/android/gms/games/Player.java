// Stand-in for the Play Games class Player: the local player behind a signed-in account.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Player {
    private final String playerId;
    private final String displayName;

    Player(GoogleSignInAccount account) {
        playerId = account.getId();
        displayName = "Player " + playerId.substring(0, 6).toUpperCase();
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return displayName;
    }
}
