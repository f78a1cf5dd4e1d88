/*
 * Logs completion of an achievement reveal request; onSuccess casts the untyped result to Void and
 * hands it to logRevealSuccess. No handler state changes and no callback is invoked.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnSuccessListener;

class RevealAchievementsSuccessListener implements OnSuccessListener{

	final GameHelperHandler gameHelper;

	RevealAchievementsSuccessListener(GameHelperHandler gameHelper) {
		this.gameHelper = gameHelper;
	}

	@Override
	public void onSuccess(Object result) {
		logRevealSuccess((Void) result);
	}

	public void logRevealSuccess(Void result)
	{
		Logger.debug("TEST", "revealAchievements() onSuccess = " + result);
	}

}//end of RevealAchievementsSuccessListener class
