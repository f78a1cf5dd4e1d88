/*
 * On a failed survival status request, calls the survival ranking callback's onEvent, if one is
 * set, just as the success path does at its end.
 */
package app.client;

import com.google.android.gms.tasks.OnFailureListener;

class SurvivalStatusFailureListener implements OnFailureListener {
	final GameHelperHandler helper;
	
	SurvivalStatusFailureListener(GameHelperHandler phelper) {
		helper = phelper;
	}
	
	@Override
	public void onFailure(Exception e) {	
		if(helper.survivalRankingCallback != null)
			helper.survivalRankingCallback.onEvent();
	}
}
