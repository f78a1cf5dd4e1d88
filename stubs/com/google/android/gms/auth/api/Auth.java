// Stand-in for the Play services Auth entry class: reads the answer of the sign-in screen.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static final class SignInApi {
        /** The sign-in screen answers with data when the player accepts, and with none when cancelled. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return data == null ? new GoogleSignInResult(null) : new GoogleSignInResult(GoogleSignIn.signIn());
        }
    }
}
