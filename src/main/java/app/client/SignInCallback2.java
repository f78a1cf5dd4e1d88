package app.client;

/**
 * Failure and cancellation are reported through separate methods.
 */
public interface SignInCallback2 {
    public void onSignInFailed();
    public void onSignInSucceeded();
}
