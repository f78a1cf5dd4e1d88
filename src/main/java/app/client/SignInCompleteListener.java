package app.client;

import android.view.Gravity;

import com.app.ui.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Handles completion of the silent sign-in with Google.
 */
class SignInCompleteListener implements OnCompleteListener<GoogleSignInAccount> {
    final SignInHelper signIn;

    SignInCompleteListener(SignInHelper signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onComplete(Task<GoogleSignInAccount> task) {
        // A failed silent sign-in is only logged here; onSignInFailed is not called on this path.
        if (task.isSuccessful()) {
            // The signed in account is stored in the task's result.
            GoogleSignInAccount signedInAccount = task.getResult();

            GamesClient gamesClient = Games.getGamesClient(signIn.activity, signedInAccount);
            // Game popups attach to the activity's root content view, shown at the top centre.
            gamesClient.setViewForPopups(signIn.activity.findViewById(android.R.id.content));
            gamesClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            // Success hands the current player to the handler; failure is only logged.
            Games.getPlayersClient(signIn.activity, signedInAccount).getCurrentPlayer()
                    .addOnSuccessListener(new PlayerLoadListener(this))
                    .addOnFailureListener(new PlayerLoadFailureListener(this));
        } else {
            Logger.log("@LOG@", "signInSilently FAILED 2");
        }
    }
}
