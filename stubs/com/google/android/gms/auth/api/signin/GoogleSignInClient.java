// Stand-in for the Play services sign-in class GoogleSignInClient: silent sign-in gives the local player unless the player signed out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignInClient {
    /** Action of the sign-in screen's intent; the host answers it through onActivityResult. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    public Task<GoogleSignInAccount> silentSignIn() {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        if (GoogleSignIn.isSignedOut()) {
            source.setException(new IllegalStateException("Sign in required"));
        } else {
            source.setResult(GoogleSignIn.signIn());
        }
        return source.getTask();
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signOut();
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
