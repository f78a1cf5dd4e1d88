/*
 * Reports a failed stage leaderboard request: it logs it and, when a stage leaderboard callback is
 * set, calls onRankReceived with false, score and rank 0, and the player's display name or null.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnFailureListener;

class StageLeaderboardFailureListener implements OnFailureListener {
	final GameHelperHandler helper;
	
	StageLeaderboardFailureListener(GameHelperHandler phelper) {
		helper = phelper;
	}
	
	@Override
	public void onFailure(Exception e) {
		String	name = null;
		
		if (helper.player != null) {
			name = helper.player.getDisplayName();
		}
		final String TAG = "GameHelperHandler";
		Logger.log(TAG, "getStageLeaderboard fail2");
		if(helper.stageLeaderboardCallback != null)
			helper.stageLeaderboardCallback.onRankReceived(false, name, 0, 0);
	}
}
