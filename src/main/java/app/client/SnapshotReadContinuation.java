package app.client;

import com.app.ui.Logger;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Resolves snapshot conflicts, starting at retry 0, then reads the full contents of the resolved
 * snapshot.
 */
class SnapshotReadContinuation implements Continuation{

	final GameHelperHandler gameHelper;

	SnapshotReadContinuation(GameHelperHandler gameHelper) {
		this.gameHelper = gameHelper;
	}

	@Override
	public Object then(Task task) throws Exception {
		return readSnapshotContents((Task<SnapshotsClient.DataOrConflict<Snapshot>>) task);
	}

	public byte[] readSnapshotContents(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception
	{
		byte[] buffer = null;

		// An exception from task.getResult() here is not caught, so it fails the continuation's
		// task.
		Snapshot snapshot = task.getResult().getData();
		Task<Snapshot> openTask =
				GameHelperHandler.processSnapshotOpenResult(task.getResult(), 0, gameHelper.activity);

		try
		{
			// getResult is called synchronously. Any exception, including one from a task that is
			// not yet complete, is logged, and null is returned.
			buffer = openTask.getResult().getSnapshotContents().readFully();
		}
		catch(Exception e)
		{
			Logger.error("GameHelperHandler", "Error while reading Snapshot. : " + e);
		}

		return buffer;
	}


}//end of SnapshotReadContinuation class
