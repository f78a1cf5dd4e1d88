package app.client;

/**
 * Told when a cloud save request has been handled; GameHelperHandler.saveSnapshot passes 1.
 */
public interface SignInCallback
{
    public abstract void onSaveHandled(int result);
}
