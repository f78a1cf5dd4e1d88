/*
 * First stage of loading two snapshots: stores the first result in the handler's buffer1. It then
 * starts loading the snapshot named by getSnapshotName(1) and hands that task to a
 * SnapshotContentsListener for the second stage.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SnapshotLoadListener implements OnCompleteListener{
	final GameHelperHandler gameHelper;

	SnapshotLoadListener(GameHelperHandler gameHelper) {
		this.gameHelper = gameHelper;
	}

	@Override
	public void onComplete(Task task) {
		Task loadTask;

		Logger.debug("GameHelperHandler", "loadSnapshot 2");
		if( task != null )
		{
			try
			{
				// A failed task leaves buffer1 null; a null task keeps its earlier value.
				gameHelper.buffer1 = (byte[])task.getResult();
			}
			catch (Exception e)
			{
				gameHelper.buffer1 = null;
			}
		}

		Logger.debug("GameHelperHandler", "loadSnapshot 3");
		loadTask = gameHelper.loadSnapshot(gameHelper.getSnapshotName(1));

		if( loadTask != null )
		{
			loadTask.addOnCompleteListener(new SnapshotContentsListener(this));
		}
		else
		{
			// If the second load cannot start, the callback gets null for both buffers, even when
			// buffer1 holds data.
			gameHelper.snapshotLoaded = false;
			Logger.debug("GameHelperHandler", "loadSnapshot() - loadSnapshot(getSnapshotName(1)) == null");

			if( gameHelper.snapshotCallback != null )
			{
				gameHelper.snapshotCallback.onSnapshotLoaded(null, null);
			}
		}
	}
}//end of SnapshotLoadListener class
