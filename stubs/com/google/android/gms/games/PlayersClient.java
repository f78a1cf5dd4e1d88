// Stand-in for the Play Games class PlayersClient.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class PlayersClient {
    private final GoogleSignInAccount account;

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Player> getCurrentPlayer() {
        // The name is made from the id, unlike a real profile.
        return Games.answer(account, () -> new Player(account));
    }
}
