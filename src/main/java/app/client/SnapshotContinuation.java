package app.client;

import android.app.Activity;

import com.app.ui.Logger;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Snapshot open continuation.
 */
class SnapshotContinuation implements Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Task<Void>> {
    final CloudSave owner;
    SnapshotContinuation(CloudSave owner, final Activity activity){
        this.owner = owner;
        this.activity = activity;
    }

    private final Activity activity;

    @Override
    public Task<Void> then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
        Logger.log("SaveCloud", "save() 2 : " + owner.fileName);

        Task<Snapshot> resolveTask = GameHelperHandler.processSnapshotOpenResult(task.getResult(), 0, activity);
        Logger.log("SaveCloud", "save() 3 : " + owner.fileName);

        // The snapshot is written once the resolve task completes, also when a conflict is still
        // being resolved.
        return resolveTask.continueWith(resolved -> {
            Snapshot snapshot = resolved.getResult();

            // writeSnapshot checks sign-in and a null snapshot itself.
            owner.writeSnapshot(snapshot, owner.data, activity);

            Logger.log("SaveCloud", "save() 4 : " + owner.fileName);

            return null;
        });
    }
}
