/*
 * Reads the signed-in player's survival rank and score from the first entry of a loaded
 * leaderboard page and passes them on twice. They go to the survival leaderboard callback and,
 * through setAll, into helper.survivalData, which is created if it is missing. The score buffer is
 * released both when the try block finishes and in the catch block, which also reports failure to
 * the callback.
 */
package app.client;

import android.net.Uri;

import com.app.ui.Logger;
import com.game.main.option.GameOption;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient.LeaderboardScores;
import com.google.android.gms.tasks.OnSuccessListener;

class SurvivalLeaderboardSuccessListener implements OnSuccessListener {
	final GameHelperHandler helper;
	
	SurvivalLeaderboardSuccessListener(GameHelperHandler phelper) {
		helper = phelper;
	}
	
	@Override
	public void onSuccess(Object annotatedData) {
		onSurvivalLeaderboardLoaded((AnnotatedData)annotatedData);
	}
    public void onSurvivalLeaderboardLoaded(AnnotatedData annotatedData) {
		final String TAG = "GameHelperHandler";
		Logger.log(TAG, "************");
		Logger.log(TAG, "getSurvivalLeaderboard()2");
		
		LeaderboardScores	scores = (LeaderboardScores) annotatedData.get();
    	String	name = null;
		int image_type = 0;
		Uri	image_uri = null;
		// -999 stands for no rank; the non-empty branch clamps it to 0, but the empty branch
		// leaves it, so survivalData can hold -999.
		long	user_rank = -999, user_score = 0;
		long	rank_time = 0;
		
		if (helper.player != null) {
			name = helper.player.getDisplayName();
		}
		
		try {
			// A null buffer, a null score list, zero entries or a null first entry all report
			// false to the callback. After that, survivalData is still updated with rank -999 and
			// score 0.
			if (scores == null || scores.getScores() == null || scores.getScores().getCount() == 0 || scores.getScores().get(0) == null) {
				Logger.log(TAG, "getSurvivalLeaderboard fail");
				if(helper.survivalLeaderboardCallback != null)
					helper.survivalLeaderboardCallback.onLeaderboardReceived(false, name, 0, 0);
				user_rank = -999;
				user_score = 0;
			}
			else {
				// The first entry counts only when its holder's player ID matches the signed-in
				// player's, ignoring case. With no player or a different holder, nothing is read
				// from it and only the mismatch is logged.
				if (helper.player != null && helper.player.getPlayerId().compareToIgnoreCase(scores.getScores().get(0).getScoreHolder().getPlayerId()) == 0) {
					Logger.log(TAG, "user_id == plyaer_id");
					user_score = scores.getScores().get(0).getRawScore();
					user_rank = scores.getScores().get(0).getRank();
					rank_time = scores.getScores().get(0).getTimestampMillis();
					
					if (scores.getScores().get(0).getScoreHolderIconImageUri()!=null) {
						image_type = 2;
						image_uri = scores.getScores().get(0).getScoreHolderIconImageUri();
					}
					
				}
				else {
					Logger.log(TAG, "user_id != plyaer_id");
				}
				// Clamping turns the defaults -999 and 0 into 0 and 0, so a player missing from
				// the first entry is reported as success with score 0 and rank 0.
				if (user_rank < 0) {
					user_rank = 0;
				}
				if (user_score < 0) {
					user_score = 0;
				}
				
				Logger.log(TAG, "getSurvivalLeaderboard : rank = "+user_rank+", score = "+user_score+", rank_time = "+rank_time);
				// Score is passed before rank.
				if(helper.survivalLeaderboardCallback != null)
					helper.survivalLeaderboardCallback.onLeaderboardReceived(true, name, user_score, user_rank);
			}
			
			if (helper.survivalData == null)
				helper.survivalData = new GameOption();
			
			if (helper.survivalData != null) {
				helper.survivalData.setAll(true, user_rank, user_score, null, name, image_type, null, image_uri, rank_time);
			}
			
			if (scores != null) {
				scores.release();
			}
		}catch(Exception e){
			Logger.log(TAG, "getSurvivalLeaderboard Exception");
			if (scores != null) {
				scores.release();
			}
			if(helper.survivalLeaderboardCallback != null)
				helper.survivalLeaderboardCallback.onLeaderboardReceived(false, name, 0, 0);
		}
    }
}
