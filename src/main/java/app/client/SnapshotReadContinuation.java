package app.client;

import com.app.ui.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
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

	public Task<byte[]> readSnapshotContents(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception
	{
		// An exception from task.getResult() here is not caught, so it fails the continuation's
		// task.
		Snapshot snapshot = task.getResult().getData();
		Task<Snapshot> openTask =
				GameHelperHandler.processSnapshotOpenResult(task.getResult(), 0, gameHelper.activity);

		// The open task is read once it completes, also when a conflict is still being resolved.
		// Any exception is logged, and null is returned.
		return openTask.continueWith(opened ->
		{
			byte[] buffer = null;

			try
			{
				buffer = opened.getResult().getSnapshotContents().readFully();
				// Only read, so it is discarded and closed, and a later save can open it again.
				Games.getSnapshotsClient(gameHelper.activity,
						GoogleSignIn.getLastSignedInAccount(gameHelper.activity))
						.discardAndClose(opened.getResult());
			}
			catch(Exception e)
			{
				Logger.error("GameHelperHandler", "Error while reading Snapshot. : " + e);
			}

			return buffer;
		});
	}


}//end of SnapshotReadContinuation class
