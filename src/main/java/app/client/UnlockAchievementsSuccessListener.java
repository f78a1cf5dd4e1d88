/*
 * Logs completion of an achievement unlock request; onSuccess casts the untyped result to Void and
 * hands it to logUnlockSuccess. No handler state changes and no callback is invoked.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnSuccessListener;

class UnlockAchievementsSuccessListener implements OnSuccessListener{

	final GameHelperHandler gameHelper;

	UnlockAchievementsSuccessListener(GameHelperHandler gameHelper) {
		this.gameHelper = gameHelper;
	}

	@Override
	public void onSuccess(Object result) {
		logUnlockSuccess((Void) result);
	}

	public void logUnlockSuccess(Void result)
	{
		Logger.debug("TEST", "unlockAchievements() onSuccess = " + result);
	}

}//end of UnlockAchievementsSuccessListener class
