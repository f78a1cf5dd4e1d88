/*
 * Logs the outcome of a snapshot load task for the snapshot name given at construction, including
 * the byte count when data came back. Any exception from reading the task result is caught and
 * ignored, so nothing is stored in the handler or passed to a callback.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SnapshotCompleteListener implements OnCompleteListener{
	final GameHelperHandler gameHelper;
	private final String snapshotName;

	SnapshotCompleteListener(GameHelperHandler gameHelper, String snapshotName) {
		this.gameHelper = gameHelper;
		this.snapshotName = snapshotName;
	}

	@Override
	public void onComplete(Task task) {
		Logger.debug("GameHelperHandler", "loadSnapshot Complete : " + snapshotName);
		try
		{
			byte[] buff = (byte[])task.getResult();
			Logger.debug("GameHelperHandler", "loadSnapshot Complete : " + buff);
			if( buff != null )
			{
				Logger.debug("GameHelperHandler", "loadSnapshot Complete : " + buff.length);
			}
		}
		catch(Exception e)
		{

		}
	}
}//end of SnapshotCompleteListener class
