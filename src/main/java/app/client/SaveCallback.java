/*
 * Callback for a save outcome; SaveFailureListener reports false through it.
 */
package app.client;

public interface SaveCallback
{

    public abstract void onSaveResult(boolean flag);
}
