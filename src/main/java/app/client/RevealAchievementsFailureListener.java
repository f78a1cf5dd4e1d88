/*
 * Logs a failed achievement reveal request with its exception; it keeps the handler reference but
 * does nothing else with the failure.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnFailureListener;

class RevealAchievementsFailureListener implements OnFailureListener{

	final GameHelperHandler gameHelper;

	RevealAchievementsFailureListener(GameHelperHandler gameHelper) {
		this.gameHelper = gameHelper;
	}

	@Override
	public void onFailure(Exception e) {
		Logger.debug("TEST", "revealAchievements() onFailure = " + e);
	}

}//end of RevealAchievementsFailureListener class
