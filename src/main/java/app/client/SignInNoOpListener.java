/*
 * Lets a Void task be given a completion listener while its outcome, success or failure, is
 * ignored.
 */
package app.client;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener that does nothing.
 */
class SignInNoOpListener implements OnCompleteListener<Void> {
    final SignInHelper signIn;

    SignInNoOpListener(SignInHelper signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // no op
    }
}
