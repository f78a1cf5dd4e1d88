/*
 * Logs a failed current-player load that follows a successful silent sign-in; no player or login
 * id is stored on this path.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failed player loading sequence.
 */
class PlayerLoadFailureListener implements OnFailureListener {
    final SignInCompleteListener parent;
    PlayerLoadFailureListener(SignInCompleteListener parent) {
        this.parent = parent;
    }
    @Override
    public void onFailure(Exception e) {
        Logger.log("@LOG@", "signInSilently FAILED 1 : " + e);
    }
}
