/*
 * Passes a snapshot open result back to GameHelperHandler.processSnapshotOpenResult with the retry
 * count raised by one, which bounds conflict resolution. Once the count reaches 10 it throws
 * instead, and the exception fails the task this continuation produces.
 */
package app.client;

import android.app.Activity;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.app.ui.Logger;

class SnapshotOpenRetryContinuation implements Continuation{
	private final int retryCount;
	private final Activity activity;


	SnapshotOpenRetryContinuation(int retryCount, Activity activity) {
		this.retryCount = retryCount;
		this.activity = activity;
	}

	@Override
	public Object then(Task task) throws Exception {
		return openSnapshotWithRetry((Task<SnapshotsClient.DataOrConflict<Snapshot>>) task);
	}

	public Task openSnapshotWithRetry(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception
	{
		// Example: a continuation built with 9 calls processSnapshotOpenResult with 10; one built
		// with 10 throws.
		if( retryCount >= 10 )
		{
			Logger.debug("GameHelperHandler", "processSnapshotOpenResult : " + retryCount + " - 5");
			throw new Exception("Could not resolve snapshot conflicts");
		}

		Logger.debug("GameHelperHandler", "processSnapshotOpenResult : " + retryCount + " - 4");
		return GameHelperHandler.processSnapshotOpenResult(task.getResult(), retryCount + 1, activity);
	}

}//end of SnapshotOpenRetryContinuation class
