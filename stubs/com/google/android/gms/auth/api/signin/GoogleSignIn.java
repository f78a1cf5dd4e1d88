// Stand-in for the Play services sign-in entry class GoogleSignIn: one local player, remembered in app-private preferences.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GoogleSignIn {
    private static Context app;

    static SharedPreferences prefs(Context context) {
        if (context != null) {
            app = context.getApplicationContext();
        }
        return app.getSharedPreferences("gms_sign_in", Context.MODE_PRIVATE);
    }

    /** The local player while signed in, else null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences p = prefs(context);
        String id = p.getString("player", null);
        return id == null || p.getBoolean("signed_out", false) ? null : new GoogleSignInAccount(id);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        prefs(activity);
        return new GoogleSignInClient();
    }

    /** Signs the local player in; its id is made once per install. */
    public static GoogleSignInAccount signIn() {
        SharedPreferences p = prefs(null);
        String id = p.getString("player", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        }
        p.edit().putString("player", id).putBoolean("signed_out", false).apply();
        return new GoogleSignInAccount(id);
    }

    static boolean isSignedOut() {
        return prefs(null).getBoolean("signed_out", false);
    }

    static void signOut() {
        prefs(null).edit().putBoolean("signed_out", true).apply();
    }
}
