package app.client;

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
    	// A null callback makes this a no-op.
    	if(callback != null)
	    	callback.onToggle(true);
    }
}
