/*
 * Completes a PvP score submission: it runs the helper's PvP week check and clears the cached PvP
 * rankings. Unless the PvP state is 2, it then records the current week with state 1 and reward
 * count 0 and saves. The save callback then gets true.
 */
package app.client;

import com.app.cache.GameState;
import com.app.cache.listener.DataStoreHandler;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnSuccessListener;

class SubmitRankScoreSuccessListener implements OnSuccessListener {
	final GameHelperHandler helper;
	private final SaveCallback callback;

	SubmitRankScoreSuccessListener(GameHelperHandler phelper, SaveCallback pcallback) {
		helper = phelper;
		callback = pcallback;
	}
	
	@Override
	public void onSuccess(Object scoreSubmissionData) {
		onRankScoreSubmitted((ScoreSubmissionData)scoreSubmissionData);
	}
    public void onRankScoreSubmitted(ScoreSubmissionData scoreSubmissionData) {
    	// As for survival (SubmitScoreSuccessListener): the week's PvP ranking entered.
    	GameState data = GameState.getInstance();
    	helper.checkPvPWeek();
    	// the ranking windows (10066, 10072) load the ranking again, with this score
    	helper.clearPvPRankings();
    	// checkPvPWeek runs first, so this test sees the state it leaves; state 2 and its reward
    	// count are kept unchanged.
    	if(data.getPvPState() != 2)
    	{
    		data.setPvPWeek(GameHelperHandler.getCurrentWeek());
    		data.setPvPState(1);
    		data.setPvPRewardCount(0);
    		DataStoreHandler.getInstance().save(null);
    	}
    	if(callback != null)
			callback.onSaveResult(true);
    }
}
