/*
 * Reports a failed survival leaderboard request: it logs it and, when a survival leaderboard
 * callback is set, calls onLeaderboardReceived with false, score and rank 0, and the player's
 * display name or null.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnFailureListener;

class SurvivalLeaderboardFailureListener implements OnFailureListener {
	final GameHelperHandler helper;
	
	SurvivalLeaderboardFailureListener(GameHelperHandler phelper) {
		helper = phelper;
	}
	
	@Override
	public void onFailure(Exception e) {
		String	name = null;
		if (helper.player != null) {
			name = helper.player.getDisplayName();
		}
		final String TAG = "GameHelperHandler";
		Logger.log(TAG, "getSurvivalLeaderboard fail2");
		if(helper.survivalLeaderboardCallback != null)
			helper.survivalLeaderboardCallback.onLeaderboardReceived(false, name, 0, 0);
	}
}
