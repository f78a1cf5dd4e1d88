/*
 * Rebuilds helper.stageRankings from a loaded page of stage leaderboard scores, with one
 * GameOption per entry in list order. It then copies the player's own rank and score from one
 * leaderboard variant into helper.stageData. Old rankings are cleared first, the score buffer is
 * released after use, and only then is stageRankingLoaded set and onDone fired, so the callback
 * sees the finished array.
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
import java.util.Iterator;

class StageRankingSuccessListener implements OnSuccessListener {
	final GameHelperHandler helper;
	
	StageRankingSuccessListener(GameHelperHandler phelper) {
		helper = phelper;
	}
	
	@Override
	public void onSuccess(Object annotatedData) {
		onStageRankingLoaded((AnnotatedData)annotatedData);
	}
    public void onStageRankingLoaded(AnnotatedData annotatedData) {
		LeaderboardScores	scores = (LeaderboardScores) annotatedData.get();
    	String	temp_name;
    	int		count;
    	long	rank_time;
		int image_type = 0;
		Uri	image_uri = null;
    	
		final String TAG = "GameHelperHandler";
		Logger.log(TAG, "###getStageRanking()");
		
		helper.clearStageRankings();
				
		count = scores.getScores().getCount();
		Logger.log(TAG, "count = "+count);
		
		// An empty board still yields a one-slot array holding a placeholder flagged true with
		// rank and score 0. It is named after the signed-in player or, with no player, after the
		// text StatsUtil.getText(9, 8) returns. The loop below then runs zero times.
		if (count == 0) {
			helper.stageRankings = new GameOption[1];
			
			if (helper.player != null) {
				temp_name = new String(helper.player.getDisplayName());
			}
			else {
				temp_name = StatsUtil.getText(9, 8);
			}
			
			helper.stageRankings[0] = new GameOption(true, 0, 0, null, temp_name, 0, null, null, 0);
		}
		else {
			helper.stageRankings = new GameOption[count];
		}
		
		// Entry i fills slot i, so 3 entries fill slots 0 to 2, each with that entry's rank, raw
		// score, holder name and timestamp. When the entry has an icon URI, the slot also gets
		// image type 2 and that URI. The image fields are reset on each pass, so one entry's icon
		// never carries over to the next.
		for(int i=0; i<count; i++) {
			image_type = 0;
			image_uri = null;
			
			if (scores.getScores().get(i).getScoreHolderIconImageUri()!=null) {
				image_type = 2;
				image_uri = scores.getScores().get(i).getScoreHolderIconImageUri();
			}
			
			temp_name = new String(scores.getScores().get(i).getScoreHolderDisplayName());
			rank_time = scores.getScores().get(i).getTimestampMillis();
			helper.stageRankings[i] = new GameOption(false, scores.getScores().get(i).getRank(), scores.getScores().get(i).getRawScore(), null, temp_name, image_type, null, image_uri, rank_time);
			Logger.log(TAG, "i = "+i+", name = "+temp_name+", rank = "+scores.getScores().get(i).getRank()+", score = "+ scores.getScores().get(i).getRawScore()+", rank_time = "+rank_time);
		}
		
		// the player's own rank and score are only read when the leaderboard has entries
		if (count != 0) {
			ArrayList<LeaderboardVariant>	lv_list;
			LeaderboardVariant				lv_item;
			long	user_rank, user_score;
			
			lv_list = scores.getLeaderboard().getVariants();
			Iterator<LeaderboardVariant>	lv_it;
			
			Logger.log(TAG, "Stage LeaderboardVariant");
			// Only the first variant that passes the test below is used and the break ends the
			// search; if none passes, stageData is left as it was.
			for(lv_it=lv_list.iterator(); lv_it.hasNext(); ) {
				lv_item = lv_it.next();
				Logger.log(TAG, lv_item.getCollection()+", "+lv_item.getTimeSpan());
				// look for the variant with time span 1 in collection 0
				if (lv_item.getTimeSpan() == 1 && lv_item.getCollection() == 0) {
					Logger.log(TAG, "=============================");
					Logger.log(TAG, lv_item.hasPlayerInfo()+", "+lv_item.getCollection()+", "+lv_item.getTimeSpan()+", "+lv_item.getNumScores()+", "+lv_item.getPlayerRank()+", "+lv_item.getDisplayPlayerRank()+", "+lv_item.getRawPlayerScore()+", "+lv_item.getDisplayPlayerScore());
					if (helper.stageData == null)
						helper.stageData = new GameOption();
					
					user_rank = lv_item.getPlayerRank();
					user_score = lv_item.getRawPlayerScore();
					
					// A negative rank or score, such as -1, is stored as 0.
					if (user_rank < 0)
						user_rank = 0;
					if (user_score < 0)
						user_score = 0;
					if (helper.stageData != null) {
						// The rank is kept through setPlayTime and the raw score through
						// setLastPlayed.
						helper.stageData.setPlayTime(user_rank);
						helper.stageData.setLastPlayed(user_score);
					}
					break;
				}
			}
		}
		
		if (scores != null) {
			scores.release();
		}
		
		helper.stageRankingLoaded = true;
		if(helper.stageRankingCallback != null)
			helper.stageRankingCallback.onDone();
    }
}
