package app.client;

import com.app.cache.listener.DataStoreHandler;
import com.app.ui.Logger;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Player loading sequence.
 */
class PlayerLoadListener implements OnSuccessListener {
    final SignInCompleteListener parent;
    PlayerLoadListener(SignInCompleteListener parent) {
        this.parent = parent;
    }
    /**
     * The listener is raw, so the Player result arrives as Object and is cast here.
     */
    @Override
    public void onSuccess(Object o) {
        onPlayerSignedIn((Player)o);
    }

    public void onPlayerSignedIn(Player player){
        Logger.log("@LOG@", "signInSilently : " + player.getDisplayName() + ", " + player.getName() + ", " + player.getPlayerId());
        GameHelperHandler.peekInstance().setPlayer(player);
        // As after the sign-in screen (GameHelperHandler.onSignInSucceeded): the player's id is the
        // last login id, so a save while signed out goes to this player's files.
        DataStoreHandler.getInstance().saveLastLoginId(player.getPlayerId());
    }
}
