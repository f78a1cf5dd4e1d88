/*
 * Logs a failed achievement unlock request with its exception; it keeps the handler reference but
 * does nothing else with the failure.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnFailureListener;

class UnlockAchievementsFailureListener implements OnFailureListener{

	final GameHelperHandler gameHelper;

	UnlockAchievementsFailureListener(GameHelperHandler gameHelper) {
		this.gameHelper = gameHelper;
	}

	@Override
	public void onFailure(Exception e) {
		Logger.debug("TEST", "unlockAchievements() onFailure = " + e);
	}

}//end of UnlockAchievementsFailureListener class
