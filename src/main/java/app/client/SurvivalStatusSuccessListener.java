/*
 * Rebuilds helper.survivalRankings from a loaded page of survival scores, then takes the player's
 * own standing from one leaderboard variant. Total, rank and score go to setSurvivalRewardData,
 * and rank and score are also stored in helper.survivalData. Cached survival rankings are cleared
 * before anything is read. After the buffer is released, survivalRankingLoaded is set and onEvent
 * fires.
 */
package app.client;

import android.net.Uri;

import com.app.ui.Logger;
import com.game.main.option.GameOption;
import com.game.main.common.StatsUtil;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient.LeaderboardScores;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

class SurvivalStatusSuccessListener implements OnSuccessListener {
	final GameHelperHandler helper;
	
	SurvivalStatusSuccessListener(GameHelperHandler phelper) {
		helper = phelper;
	}
	
	@Override
	public void onSuccess(Object annotatedData) {
		onSurvivalStatusLoaded((AnnotatedData)annotatedData);
	}
	public void onSurvivalStatusLoaded(AnnotatedData annotatedData) {
		final String TAG = "GameHelperHandler";
		Logger.log(TAG, "Survival status");
		
		helper.clearSurvivalRankings();
		
		LeaderboardScores	scores = (LeaderboardScores) annotatedData.get();
		String	temp_name;
		int		count;
		long	total, rank_time;
		int image_type = 0;
		Uri	image_uri = null;
		count = scores.getScores().getCount();
		Logger.log(TAG, "Survival count = "+count);
		
		// With no entries the array still has one slot: a placeholder flagged true with rank and
		// score 0. It is named after the signed-in player or, without one, after the text
		// StatsUtil.getText(9, 8) returns.
		if (count == 0) {
			helper.survivalRankings = new GameOption[1];
			
			if (helper.player != null) {
				temp_name = new String(helper.player.getDisplayName());
			}
			else {
				temp_name = StatsUtil.getText(9, 8);
			}
			
			helper.survivalRankings[0] = new GameOption(true, 0, 0, null, temp_name, 0, null, null, 0);
		}
		else {
			helper.survivalRankings = new GameOption[count];
			Logger.log(TAG, "=============================");
			Logger.log(TAG, "Survival Ranking");
			// Slot i mirrors entry i in list order. Image type and URI are reset on each pass and
			// set to 2 and the icon URI only when that entry has an icon.
			for(int i=0; i<count; i++) {
				image_type = 0;
				image_uri = null;
				if (scores.getScores().get(i).getScoreHolderIconImageUri()!=null) {
					image_type = 2;
					image_uri = scores.getScores().get(i).getScoreHolderIconImageUri();
				}
				temp_name = new String(scores.getScores().get(i).getScoreHolderDisplayName());
				rank_time = scores.getScores().get(i).getTimestampMillis();
				Logger.log(TAG, "i = "+i+", rnk = "+scores.getScores().get(i).getRank()+", score = "+scores.getScores().get(i).getRawScore()+", rank_time = "+rank_time);
				helper.survivalRankings[i] = new GameOption(false, scores.getScores().get(i).getRank(), scores.getScores().get(i).getRawScore(), null, temp_name, image_type, null, image_uri, rank_time);
			}
		}
		
		ArrayList<LeaderboardVariant>	lv_list;
		
		lv_list = scores.getLeaderboard().getVariants();
		long user_rank, user_score;
		
		// Variants are searched whatever the count was, so reward data can be set even for an
		// empty page; only the first match is used.
		for(LeaderboardVariant lv_item : lv_list)
		{
			Logger.log(TAG, "Survival LeaderboardVariant");
			// look for the variant with time span 1 in collection 0
			if (lv_item.getTimeSpan() == 1 && lv_item.getCollection() == 0) {
				Logger.log(TAG, "=============================");
				Logger.log(TAG, lv_item.hasPlayerInfo()+", "+lv_item.getCollection()+", "+lv_item.getTimeSpan()+", "+lv_item.getNumScores()+", "+lv_item.getPlayerRank()+", "+lv_item.getRawPlayerScore()+", ");
				
				if (helper.survivalData == null)
					helper.survivalData = new GameOption();

				// With a total of 500 scores, rank 12 and score 3400, setSurvivalRewardData gets
				// (500, 12, 3400), and survivalData keeps 12 through setPlayTime and 3400 through
				// setLastPlayed. A negative rank or score such as -1 is passed on as 0.
				total = lv_item.getNumScores();
				user_rank = lv_item.getPlayerRank();
				user_score = lv_item.getRawPlayerScore();
				
				if (user_rank < 0)
					user_rank = 0;
				if (user_score < 0)
					user_score = 0;
				
				helper.setSurvivalRewardData(total, user_rank, user_score);
				if (helper.survivalData != null) {
					helper.survivalData.setPlayTime(user_rank);
					helper.survivalData.setLastPlayed(user_score);
				}
				
				break;
			}
		}
		
		if (scores != null) {
			scores.release();
		}
		
		helper.survivalRankingLoaded = true;
		if(helper.survivalRankingCallback != null)
			helper.survivalRankingCallback.onEvent();
	}
}
