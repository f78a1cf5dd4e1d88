/*
 * Receives completion of each reliable message sent by RealtimeRoomManager.send, one instance per
 * recipient; onComplete takes no action on the task.
 */
package com.rallafen.multiplayer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SendCompleteListener implements OnCompleteListener {
        final RealtimeRoomManager owner;
        SendCompleteListener(RealtimeRoomManager owner) {
            this.owner = owner;
        }

        @Override
        public void onComplete(Task task) {
        }
    }
