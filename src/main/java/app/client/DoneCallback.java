/*
 * Callback with a single no-argument method, onDone, for completion notices.
 */
package app.client;

public interface DoneCallback
{

    public abstract void onDone();
}
