/*
 * Callback that delivers one boolean status through onStatusChanged.
 */
package app.client;

public interface StatusCallback
{

    public abstract void onStatusChanged(boolean flag);
}
