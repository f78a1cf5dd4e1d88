// Stand-in for the Play services sign-in class GoogleSignInResult.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    /**
     * Any failure here reads as cancelled, unlike the real result.
     */
    public Status getStatus() {
        return account != null ? new Status(0, null) : new Status(12501, "Sign in cancelled");
    }
}
