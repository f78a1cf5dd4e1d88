/*
 * On a failed score submission, passes false to the given toggle callback, if any; nothing else
 * changes.
 */
package app.client;

import com.google.android.gms.tasks.OnFailureListener;

class SubmitScoreFailureListener implements OnFailureListener {
	final GameHelperHandler helper;
	private final ToggleCallback callback;

	SubmitScoreFailureListener(GameHelperHandler phelper, ToggleCallback pcallback) {
		helper = phelper;
		callback = pcallback;
	}
	
	@Override
	public void onFailure(Exception e) {
		if(callback != null)
			callback.onToggle(false);
	}
}
