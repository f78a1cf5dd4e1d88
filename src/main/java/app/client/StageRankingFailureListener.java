package app.client;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Fires the done callback even on failure, so the caller goes on.
 */
class StageRankingFailureListener implements OnFailureListener {
	final GameHelperHandler helper;
	StageRankingFailureListener(GameHelperHandler phelper) {
		helper = phelper;
	}
	@Override
	public void onFailure(Exception e) {
		if(helper.stageRankingCallback != null)
			helper.stageRankingCallback.onDone();
	}
}
