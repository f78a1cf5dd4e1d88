/*
 * Logs a sign-in failure and reports it through GameHelperHandler's onSignInFailed.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Listener class for failed sign-in with Google.
 */
class SignInFailureListener implements OnFailureListener{
    final SignInHelper signIn;
    SignInFailureListener(SignInHelper signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onFailure(Exception e) {
        Logger.log("@LOG@", "SignInIntent FAILED 1 : " + e);
        // Unlike the failed silent sign-in in SignInCompleteListener, this path does notify the
        // handler.
        GameHelperHandler.peekInstance().onSignInFailed();
    }
}
