/*
 * Second stage of a two-snapshot load: stores the second snapshot's bytes, lets the handler choose
 * between the two buffers, and delivers both to the snapshot callback. It reaches the shared
 * handler state through the SnapshotLoadListener that created it, which has already filled
 * buffer1.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SnapshotContentsListener implements OnCompleteListener {
	final SnapshotLoadListener loadListener;

	SnapshotContentsListener(SnapshotLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	@Override
	public void onComplete(Task task) {
		Logger.debug("GameHelperHandler", "loadSnapshot 4");
		if( task != null )
		{
			try
			{
				// A failed task leaves buffer2 null; a null task leaves whatever buffer2 already
				// held.
				loadListener.gameHelper.buffer2 = (byte[])task.getResult();
			}
			catch (Exception e)
			{
				loadListener.gameHelper.buffer2 = null;
			}
		}

		Logger.debug("GameHelperHandler", "loadSnapshot 5");

		//choice Save Data.
		loadListener.gameHelper.snapshotIndex = loadListener.gameHelper.chooseSaveData(loadListener.gameHelper.buffer1, loadListener.gameHelper.buffer2);

		Logger.debug("GameHelperHandler", "loadSnapshot 6");

		// Setting snapshotLoaded, delivery and clearing happen only with a registered callback;
		// otherwise both buffers stay on the handler.
		if( loadListener.gameHelper.snapshotCallback != null )
		{
			Logger.debug("GameHelperHandler", "loadSnapshot 7");
			loadListener.gameHelper.snapshotLoaded = true;
			loadListener.gameHelper.snapshotCallback.onSnapshotLoaded(loadListener.gameHelper.buffer1, loadListener.gameHelper.buffer2);

			loadListener.gameHelper.buffer1 = null;
			loadListener.gameHelper.buffer2 = null;
		}

		Logger.debug("GameHelperHandler", "loadSnapshot 8");
	}
}//end of SnapshotContentsListener class
