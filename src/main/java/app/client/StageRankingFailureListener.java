package app.client;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Swallows the failure: nothing is logged and no callback fires.
 */
class NoOpFailureListener implements OnFailureListener {
	final GameHelperHandler helper;
	NoOpFailureListener(GameHelperHandler phelper) {
		helper = phelper;
	}
	@Override
	public void onFailure(Exception e) {
	}
}
