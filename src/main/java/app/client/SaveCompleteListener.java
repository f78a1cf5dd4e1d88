/*
 * Logs the end of the save chain that CloudSave.save starts, with the owner's file name.
 */
package app.client;

import com.app.ui.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs when the save task completes.
 */
class SaveCompleteListener implements OnCompleteListener {
    final CloudSave owner;
    SaveCompleteListener(CloudSave owner){
        this.owner = owner;
    }

    @Override
    public void onComplete(Task task) {
        // This runs on success or failure, so it does not mean the data was written.
        Logger.log("SaveCloud", "save() 5 : " + owner.fileName);
    }
}
