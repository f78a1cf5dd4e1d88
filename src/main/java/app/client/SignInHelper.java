/*
 * Drives sign-in to the games service for one activity, either silently or through the interactive
 * sign-in screen, and reports the outcome to the GameHelperHandler instance. startSignIn launches
 * the sign-in intent with request code 999999, and its result must be passed to
 * handleActivityResult. On success that method sets up game pop-ups and then fetches the current
 * player asynchronously. Both sign-in paths request the default games sign-in plus the Drive
 * app-folder scope.
 */
package app.client;

import android.app.Activity;
import android.content.Intent;

import com.app.ui.Logger;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;

public class SignInHelper {
	/**
	 * Replaced on each sign-in attempt; signOut builds its own client instead of using this one.
	 */
	private GoogleSignInClient signInClient = null;
	Activity activity;
	
	public SignInHelper(Activity activity) {
		this.activity = activity;
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("@LOG@", "onActivityResult : request = " + requestCode + ", responseCode = " + resultCode);
		
		// Results with other request codes are ignored, so this code must match the one used in
		// startSignIn.
		if (requestCode == 999999) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			
			if (result != null) {
				if (result.isSuccess()) {
					// The signed in account is stored in the result.
					GoogleSignInAccount signedInAccount = result.getSignInAccount();
					
					GamesClient gamesClient = Games.getGamesClient(activity, signedInAccount);
					// Pop-ups are shown over the activity's content view, using the given gravity.
					gamesClient.setViewForPopups(activity.findViewById(android.R.id.content));
					gamesClient.setGravityForPopups(0x31);
					// The player lookup is asynchronous: PlayerSignInListener stores the player
					// and then reports success to the handler, while SignInFailureListener
					// receives any failure.
					Games.getPlayersClient(activity, signedInAccount).getCurrentPlayer()
						.addOnSuccessListener(new PlayerSignInListener(this))
						.addOnFailureListener(new SignInFailureListener(this));
				}
				else {
					String message = result.getStatus().getStatusMessage();
					
					if (message == null || message.isEmpty()) {
						message = "Unknown";
					}
					Logger.debug("@LOG@", "SignInIntent FAILED 2 : " + message);
					// Both failure paths, a failed result and a missing result, end in the same
					// onSignInFailed call.
					GameHelperHandler.peekInstance().onSignInFailed();
				}
				
			}
			else {
				Logger.debug("@LOG@", "SignInIntent FAILED 3");
				GameHelperHandler.peekInstance().onSignInFailed();
			}
		}

	}

	/**
	 * Uses the same options as startSignIn; the result goes to SignInCompleteListener, registered
	 * with the activity so the listener follows its lifecycle.
	 */
	public void trySilentSignIn() {
		GoogleSignInOptions signInOptions = new GoogleSignInOptions
				.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
				.requestScopes(Drive.SCOPE_APPFOLDER)
				.build();

		signInClient = GoogleSignIn.getClient(activity, signInOptions);
		signInClient.silentSignIn().addOnCompleteListener(activity, new SignInCompleteListener(this));
	}

	public void startSignIn() {
		GoogleSignInOptions signInOptions = new GoogleSignInOptions
					.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
					.requestScopes(Drive.SCOPE_APPFOLDER)
					.build();

		signInClient = GoogleSignIn.getClient(activity, signInOptions);
		Intent intent = signInClient.getSignInIntent();
		activity.startActivityForResult(intent, 999999);
	}

	public boolean isSignedIn() {
		// True whenever a last signed-in account is recorded; granted scopes are not checked.
		return (GoogleSignIn.getLastSignedInAccount(activity) != null);
	}

	public void signOut() {
		// A local client with default games options and no app-folder scope, separate from
		// signInClient; completion goes to SignInNoOpListener.
		GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
		signInClient.signOut().addOnCompleteListener(activity, new SignInNoOpListener(this));
	}
}
