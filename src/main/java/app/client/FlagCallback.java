/*
 * Callback that delivers a single boolean result through onResultFlag.
 */
package app.client;

public interface FlagCallback
{

    public abstract void onResultFlag(boolean flag);
}
