// Stand-in for the Play Games entry class Games: hands out the clients for the signed-in local player.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class Games {
    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient(account);
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(account);
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity, GoogleSignInAccount account) {
        return new SnapshotsClient(activity, account);
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient(account);
    }

    public static com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayerClient getRealTimeMultiplayerClient(
            Activity activity, GoogleSignInAccount account) {
        return new com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayerClient(activity, account);
    }

    interface Answer<T> {
        T get() throws Exception;
    }

    /** A task holding the answer, or failing when nobody is signed in or the answer throws. */
    static <T> Task<T> answer(GoogleSignInAccount account, Answer<T> answer) {
        // The task is already complete when returned, whereas the real clients' tasks complete
        // later.
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        if (account == null) {
            source.setException(new IllegalStateException("Sign in required"));
        } else {
            T result;
            try {
                result = answer.get();
            } catch (Exception e) {
                source.setException(e);
                return source.getTask();
            }
            source.setResult(result);
        }
        return source.getTask();
    }
}
