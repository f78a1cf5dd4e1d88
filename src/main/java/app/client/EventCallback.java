/*
 * Callback with a single no-argument method, onEvent, for event notices.
 */
package app.client;

public interface EventCallback
{

    public abstract void onEvent();
}
