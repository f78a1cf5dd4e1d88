/*
 * Handles a successful stage score submission by logging it and passing true to the caller's flag
 * callback, if one was given.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnSuccessListener;

class StageScoreSuccessListener implements OnSuccessListener
{
	final GameHelperHandler handler;
	private final FlagCallback callback;

	StageScoreSuccessListener(GameHelperHandler handler, FlagCallback callback) {
		this.handler = handler;
		this.callback = callback;
	}

	/**
	 * The untyped task result is cast to the ScoreSubmissionData that submitScoreImmediate
	 * produces.
	 */
	@Override
	public void onSuccess(Object o)
	{
		onScoreSubmitted((ScoreSubmissionData) o);
	}

	public void onScoreSubmitted(ScoreSubmissionData data)
	{
		Logger.log("GameHelperHandler", "###sendStageScore() : bResult = true");

		if(callback != null)
		{
			callback.onResultFlag(true);
		}
	}
}
