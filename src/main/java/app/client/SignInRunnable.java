/*
 * Posted by signIn to the main thread: starts sign-in on the handler's helper, then installs the
 * caller's listener, or does nothing without a helper.
 */
package app.client;

class SignInRunnable implements Runnable
{
	final GameHelperHandler handler;
	private final SignInListener callback;

	SignInRunnable(GameHelperHandler handler, SignInListener callback) {
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		if(handler.gameHelper != null)
		{
			handler.gameHelper.startSignIn();

			handler.setListener(callback);
		}
	}
}
