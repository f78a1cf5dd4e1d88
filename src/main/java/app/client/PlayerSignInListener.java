package app.client;

import com.app.ui.Logger;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnSuccessListener;

class PlayerSignInListener implements OnSuccessListener {
	final SignInHelper signInHelper;

	PlayerSignInListener(SignInHelper signInHelper) {
		this.signInHelper = signInHelper;
	}

	@Override
	public void onSuccess(Object result) {
		handleSignedInPlayer((Player) result);
	}

	/**
	 * setPlayer runs first, so the handler already holds the player when onSignInSucceeded is
	 * called.
	 */
	public void handleSignedInPlayer(Player result) {
		Logger.debug("@LOG@", "SignInIntent : " + result.getDisplayName() + ", " + result.getName() + ", " + result.getPlayerId());
		GameHelperHandler.peekInstance().setPlayer(result);
		GameHelperHandler.peekInstance().onSignInSucceeded();
	}
}//end of PlayerSignInListener class
