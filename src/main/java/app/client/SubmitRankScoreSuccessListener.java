package app.client;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Reports success to the optional save callback; the submission data itself is never read.
 */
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
    	// A null callback makes this a no-op.
    	if(callback != null)
			callback.onSaveResult(true);
    }
}
