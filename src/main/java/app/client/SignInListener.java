/*
 * Callbacks that receive a sign-in outcome, one method per result.
 */
package app.client;

public interface SignInListener {
    public void onSignInFailed();
    public void onSignInSucceeded();
}
