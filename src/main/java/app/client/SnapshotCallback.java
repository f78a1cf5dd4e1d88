/*
 * Callback receiving two loaded save buffers, either of which may be null.
 */
package app.client;

public interface SnapshotCallback
{

    public abstract void onSnapshotLoaded(byte[] buffer1, byte[] buffer2);
}
