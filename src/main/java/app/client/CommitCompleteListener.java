/*
 * Logs the completion of a snapshot commit started by CloudSave.writeSnapshot.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs when the snapshot commit completes.
 */
class CommitCompleteListener implements OnCompleteListener {
    final CloudSave owner;
    CommitCompleteListener(CloudSave owner){
        this.owner = owner;
    }

    @Override
    public void onComplete(Task task) {
        // The task's state is not checked, so this line is logged on success and on failure.
        Logger.log("SaveCloud", "writeSnapshot() Complete");
    }
}
