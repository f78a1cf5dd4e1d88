package app.client;

import com.app.cache.GameState;
import com.app.cache.listener.DataStoreHandler;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Reports success to the optional toggle callback; the submission data itself is never read.
 */
class SubmitScoreSuccessListener implements OnSuccessListener {
	final GameHelperHandler helper;
	private final ToggleCallback callback;

	SubmitScoreSuccessListener(GameHelperHandler phelper, ToggleCallback pcallback) {
		helper = phelper;
		callback = pcallback;
	}
	
	@Override
	public void onSuccess(Object scoreSubmissionData) {
		onScoreSubmitted((ScoreSubmissionData)scoreSubmissionData);
	}
    public void onScoreSubmitted(ScoreSubmissionData scoreSubmissionData) {
    	// A submitted score enters the player in this week's ranking (state 1), which
    	// checkSurvivalWeek turns into the reward once the week is over: a past week's entry is
    	// turned first, and an unclaimed reward (state 2) stays.
    	GameState data = GameState.getInstance();
    	helper.checkSurvivalWeek();
    	// the ranking windows (10066, 10072) load the ranking again, with this score
    	helper.clearSurvivalRankings();
    	if(data.getSurvivalState() != 2)
    	{
    		data.setSurvivalWeek(GameHelperHandler.getCurrentWeek());
    		data.setSurvivalState(1);
    		data.setSurvivalRewardCount(0);
    		DataStoreHandler.getInstance().save(null);
    	}
    	// A null callback makes this a no-op.
    	if(callback != null)
	    	callback.onToggle(true);
    }
}
