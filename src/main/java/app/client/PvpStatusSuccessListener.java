/*
 * Rebuilds the handler's PvP ranking list from a successful leaderboard score query, then copies
 * the signed-in player's standing from one leaderboard variant into the handler. The ranking array
 * is replaced outright: one entry per returned score, or a single placeholder for the player when
 * none came back. The player's rank and score from the chosen variant go to setPvPRewardData and
 * into the shared pvpData. The loaded flag is set before the ranking callback fires.
 */
package app.client;

import android.net.Uri;

import com.app.ui.Logger;
import com.game.main.option.GameOption;
import com.game.main.common.StatsUtil;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient.LeaderboardScores;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

class PvpStatusSuccessListener implements OnSuccessListener{

	final GameHelperHandler gameHelper;

	PvpStatusSuccessListener(GameHelperHandler gameHelper) {
		this.gameHelper = gameHelper;
	}

	@Override
	public void onSuccess(Object result) {
		handlePvpStatus((AnnotatedData<LeaderboardScores>) result);
	}

	public void handlePvpStatus(AnnotatedData<LeaderboardScores> scoresAnnotatedData)
	{
		Logger.debug("GameHelperHandler", "PvP status");
		LeaderboardScores ls = scoresAnnotatedData.get();

		// The previous rankings are cleared before the new array is assigned.
		gameHelper.clearPvPRankings();

		int data_count = ls.getScores().getCount();
		Player player = gameHelper.player;

		// No scores yet: a single placeholder entry for the player
		if( data_count == 0 )
		{
			gameHelper.pvpRankings = new GameOption[1];
			String name;

			if( player != null )
			{
				name = new String(player.getDisplayName());
			}
			else
			{
				// Without a held player the placeholder name comes from StatsUtil.getText(9, 8).
				name = StatsUtil.getText(9, 8);
			}

			// The placeholder is built with the first flag true and rank, score and time all 0,
			// unlike score entries, which pass false.
			gameHelper.pvpRankings[0] = new GameOption(true, 0, 0, null, name, 0, null, null, 0);
		}
		else
		{
			gameHelper.pvpRankings = new GameOption[data_count];
			Logger.debug("GameHelperHandler", "=============================");
			Logger.debug("GameHelperHandler", "PvP Ranking");
			for( int i = 0; i < data_count; i++ )
			{
				int icon_type = 0;
				Uri icon_uri = null;

				if( ls.getScores().get(i).getScoreHolderIconImageUri() != null )
				{
					icon_type = 2;
					icon_uri = ls.getScores().get(i).getScoreHolderIconImageUri();
				}

				String name = new String(ls.getScores().get(i).getScoreHolderDisplayName());
				long rank_time = ls.getScores().get(i).getTimestampMillis();
				Logger.debug("GameHelperHandler", "i = " + i + "rnk = " + ls.getScores().get(i).getRank() + ", score = " + ls.getScores().get(i).getRawScore() + ", rank_time = " + rank_time);
				// Each entry keeps the service's rank, raw score, holder display name and
				// timestamp, with icon_type 2 only when a holder icon URI exists.
				gameHelper.pvpRankings[i] = new GameOption(false, ls.getScores().get(i).getRank(), ls.getScores().get(i).getRawScore(), null, name, icon_type, null, icon_uri, rank_time);
			}
		}

		ArrayList<LeaderboardVariant> variants = ls.getLeaderboard().getVariants();
		Logger.debug("GameHelperHandler", "PvP LeaderboardVariant");
		for (LeaderboardVariant variant : variants ) {


			// Only the first variant with collection 0 and time span 1 is used; the break ends the
			// scan there, and if none matches, the reward data and pvpData stay unchanged.
			if( variant.getCollection() == 0 && variant.getTimeSpan() == 1 )
			{
				Logger.debug("GameHelperHandler", "=============================");
				Logger.debug("GameHelperHandler", "" + variant.hasPlayerInfo() + ", " + variant.getCollection() + ", " + variant.getTimeSpan() + ", " + variant.getNumScores() + ", " + variant.getPlayerRank() + ", " + variant.getRawPlayerScore() + ", ");
				if( gameHelper.pvpData == null )
				{
					gameHelper.pvpData = new GameOption();
				}

				long player_count = variant.getNumScores();
				long player_rank = variant.getPlayerRank();
				long player_score = variant.getRawPlayerScore();

				// A negative rank or score, for example -1, is reported as 0.
				if( player_rank < 0 )
				{
					player_rank = 0;
				}

				if( player_score < 0 )
				{
					player_score = 0;
				}

				gameHelper.setPvPRewardData(player_count, player_rank, player_score);

				if( gameHelper.pvpData != null )
				{
					// The player's rank is stored through setPlayTime and the score through
					// setLastPlayed.
					gameHelper.pvpData.setPlayTime(player_rank);
					gameHelper.pvpData.setLastPlayed(player_score);
				}
				break;
			}

		}

		if( ls != null )
		{
			ls.release();
		}
		// Set before the callback so code it triggers already sees the rankings as loaded.
		gameHelper.pvpRankingLoaded = true;

		if ( gameHelper.pvpRankingCallback != null)
		{
			gameHelper.pvpRankingCallback.onStatusChanged(true);
		}
	}

}//end of PvpStatusSuccessListener class
