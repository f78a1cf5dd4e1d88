package app.client;

/**
 * Delivers a result flag with a name, score and rank.
 */
public interface RankCallback
{

    public abstract void onRankReceived(boolean flag, String name, long score, long rank);
}
