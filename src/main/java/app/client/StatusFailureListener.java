/*
 * Reports a failed PvP ranking query to the ranking callback as false; without a callback nothing
 * happens, and pvpRankingLoaded is left unchanged.
 */
package app.client;

import com.google.android.gms.tasks.OnFailureListener;

class StatusFailureListener implements OnFailureListener{

	final GameHelperHandler gameHelper;

	StatusFailureListener(GameHelperHandler gameHelper) {
		this.gameHelper = gameHelper;
	}

	@Override
	public void onFailure(Exception e) {
		if ( gameHelper.pvpRankingCallback != null)
		{
			gameHelper.pvpRankingCallback.onStatusChanged(false);
		}
	}

}//end of StatusFailureListener class
