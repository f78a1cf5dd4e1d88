/*
 * Callback delivering a success flag, name, score and rank through onLeaderboardReceived.
 */
package app.client;

public interface LeaderboardCallback
{

    public abstract void onLeaderboardReceived(boolean flag, String name, long score, long rank);
}
