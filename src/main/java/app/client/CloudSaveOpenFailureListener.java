package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnFailureListener;

/**
 *
 * Listener class that logs errors while opening the snapshot.
 *
 */
class CloudSaveOpenFailureListener implements OnFailureListener {
    final CloudSave owner;
    CloudSaveOpenFailureListener(CloudSave owner){
        this.owner = owner;
    }

    /**
     * Only logs; the continuation still runs after a failed open and fails there.
     */
    @Override
    public void onFailure(Exception e) {
        Logger.error("LOG_TAG", "Error while opening Snapshot. : " + e);
    }
}
