// Stand-in for the Play Games class GamesCallbackStatusCodes.
package com.google.android.gms.games;

public final class GamesCallbackStatusCodes {
    public static final int OK = 0;
}
