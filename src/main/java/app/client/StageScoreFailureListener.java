/*
 * Reports a failed stage score submission by logging it and passing false to the caller's flag
 * callback; a null callback is skipped and the exception is ignored.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnFailureListener;

class StageScoreFailureListener implements OnFailureListener
{
	final GameHelperHandler handler;
	private final FlagCallback callback;

	StageScoreFailureListener(GameHelperHandler handler, FlagCallback callback) {
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void onFailure(Exception e)
	{
		Logger.log("GameHelperHandler", "###sendStageScore() : bResult = false");

		if(callback != null)
		{
			callback.onResultFlag(false);
		}
	}
}
