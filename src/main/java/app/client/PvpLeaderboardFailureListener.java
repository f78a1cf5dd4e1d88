/*
 * Reports a failed PvP leaderboard request to the handler's score callback as a failure with score
 * and rank 0. The name is the held player's display name, or null when no player is held. Without
 * a registered callback the failure is only logged.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnFailureListener;

class PvpLeaderboardFailureListener implements OnFailureListener{

	final GameHelperHandler gameHelper;

	PvpLeaderboardFailureListener(GameHelperHandler gameHelper) {
		this.gameHelper = gameHelper;
	}

	@Override
	public void onFailure(Exception e) {
		String name = null;
		Logger.debug("GameHelperHandler", "getPvpLeaderboard fail2");
		Player player = gameHelper.player;

		if( player != null )
		{
			name = player.getDisplayName();
		}

		if ( gameHelper.pvpLeaderboardCallback != null)
		{
			gameHelper.pvpLeaderboardCallback.onScoreReceived(false, name, 0, 0);
		}
	}

}//end of PvpLeaderboardFailureListener class
