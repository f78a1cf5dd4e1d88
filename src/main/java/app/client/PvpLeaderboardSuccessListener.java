/*
 * Turns a successful PvP leaderboard score query into the signed-in player's own score and rank,
 * passes them to the handler's score callback, and records them in the handler's shared pvpData.
 * Only the first score entry is read, and it counts only when its holder's player ID matches the
 * held player's ID, ignoring case. The name passed on comes from the held player, not from the
 * score entry. The score buffer is released after normal handling and also in the exception
 * handler, where the failure is reported to the callback.
 */
package app.client;

import android.net.Uri;

import com.app.ui.Logger;
import com.game.main.option.GameOption;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient.LeaderboardScores;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnSuccessListener;

class PvpLeaderboardSuccessListener implements OnSuccessListener{

	final GameHelperHandler gameHelper;


	PvpLeaderboardSuccessListener(GameHelperHandler gameHelper) {
		this.gameHelper = gameHelper;
	}

	@Override
	public void onSuccess(Object result) {
		handlePvpLeaderboard((AnnotatedData<LeaderboardScores>) result);
	}

	public void handlePvpLeaderboard(AnnotatedData<LeaderboardScores> scoresAnnotatedData)
	{
		Logger.debug("GameHelperHandler", "************");
		Logger.debug("GameHelperHandler", "getPvpLeaderboard()2");
		String name = null;
		long score = 0;
		// -999 marks that no rank was found; it is clamped to 0 before a success callback, but
		// stays -999 in pvpData when no scores came back.
		long rank = -999;
		long rank_time = 0;
		int icon_type = 0;
		Uri icon_uri = null;
		LeaderboardScores ls = scoresAnnotatedData.get();

		Player player = gameHelper.player;

		if( player != null )
		{
			name = player.getDisplayName();
		}

		try {
			if (ls != null && ls.getScores() != null && ls.getScores().getCount() > 0 && ls.getScores().get(0) != null)
			{
				// Example: the first entry belongs to the held player with raw score 1200 and rank
				// 5, so the callback gets true, 1200, 5; an entry held by anyone else gives true
				// with 0 and 0.
				if( player != null && player.getPlayerId().compareToIgnoreCase(ls.getScores().get(0).getScoreHolder().getPlayerId()) == 0 )
				{
					Logger.debug("GameHelperHandler", "user_id == plyaer_id");
					score = ls.getScores().get(0).getRawScore();
					rank = ls.getScores().get(0).getRank();
					rank_time = ls.getScores().get(0).getTimestampMillis();
					// icon_type stays 0 without a holder icon URI and becomes 2 together with the
					// URI.
					if( ls.getScores().get(0).getScoreHolderIconImageUri() != null )
					{
						icon_type = 2;
						icon_uri = ls.getScores().get(0).getScoreHolderIconImageUri();
					}
				}
				else
				{
					rank = -999;
					score = 0;
					Logger.debug("GameHelperHandler", "user_id != plyaer_id");
				}

				// Negative service values and the -999 marker are both turned into 0 here.
				if (rank < 0)
				{
					rank = 0;
				}
				if (score < 0)
				{
					score = 0;
				}

				Logger.debug("GameHelperHandler", "getPvpLeaderboard : rank = " + rank + ", score = " + score + ", rank_time = " + rank_time);
				if ( gameHelper.pvpLeaderboardCallback != null)
				{
					gameHelper.pvpLeaderboardCallback.onScoreReceived(true, name, score, rank);
				}
			}
			else
			{
				rank = -999;
				score = 0;
				Logger.debug("GameHelperHandler", "getPvpLeaderboard fail");
				if ( gameHelper.pvpLeaderboardCallback != null)
				{
					gameHelper.pvpLeaderboardCallback.onScoreReceived(false, name, 0, 0);
				}
			}

			// pvpData is created on demand so the result can be stored even on the first query.
			if( gameHelper.pvpData == null )
			{
				gameHelper.pvpData = new GameOption();
			}

			if( gameHelper.pvpData != null )
			{
				gameHelper.pvpData.setAll(true, rank, score, null, name, icon_type, null, icon_uri, rank_time);
			}

			if( ls != null )
			{
				ls.release();
			}

		}
		catch (Exception e)
		{
			// The callback gets the same failure values as the empty-result branch.
			Logger.debug("GameHelperHandler", "getPvpLeaderboard Exception");
			if( ls != null )
			{
				ls.release();
			}
			if ( gameHelper.pvpLeaderboardCallback != null)
			{
				gameHelper.pvpLeaderboardCallback.onScoreReceived(false, name, 0, 0);
			}
		}
	}

}//end of PvpLeaderboardSuccessListener class
