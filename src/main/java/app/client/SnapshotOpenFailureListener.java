/*
 * Logs an error when opening a snapshot fails; the handler reference is kept, but no state changes
 * and no callback is invoked.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnFailureListener;

class SnapshotOpenFailureListener implements OnFailureListener{

	final GameHelperHandler gameHelper;

	SnapshotOpenFailureListener(GameHelperHandler gameHelper) {
		this.gameHelper = gameHelper;
	}

	@Override
	public void onFailure(Exception e) {
		Logger.error("GameHelperHandler", "Error while opening Snapshot. : " + e);
	}

}//end of SnapshotOpenFailureListener class
