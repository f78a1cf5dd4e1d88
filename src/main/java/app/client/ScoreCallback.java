/*
 * Callback delivering a success flag, name, score and rank through onScoreReceived.
 */
package app.client;

public interface ScoreCallback
{

    public abstract void onScoreReceived(boolean flag, String name, long score, long rank);
}
