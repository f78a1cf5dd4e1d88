/*
 * Handles the server reply to a code submitted from NameInputScreen. On success it queues three
 * rewards on the timed-event mailbox and saves game data; on failure it picks a message from the
 * numeric code in the reply. In both cases the message is sent through the screen's page manager
 * if the manager is still set.
 */
package com.evvolia.zombieking.menu;

import com.app.ui.Logger;
import com.app.ui.Reward;
import com.app.cache.GameState;
import com.app.cache.state.MailBox;
import com.app.cache.listener.DataStoreHandler;
import com.game.main.common.StatsUtil;
import com.evvolia.zombieking.evvolia.ResultCallback;

class ServerResultCallback implements ResultCallback {
    final NameInputScreen owner;
    
    ServerResultCallback(NameInputScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void onResult(boolean success, String result) {
        Logger.log("TEST", "success = " + success + ", result = " + result);
        String info;
        if(success) {
            info = StatsUtil.getText(11, 28);
            // 172800000 ms = 48 hours
            MailBox event = GameState.getInstance().getTimedEvent();
            event.addReward(8, 5, 27, 172800000L);
            event.addReward(2, 500, 27, 172800000L);
            event.addReward(3, 30000, 27, 172800000L);
            DataStoreHandler.getInstance().save(null);
        } else {
        	int result2 = 0;
        	if(result != null)
        		result2 = Integer.parseInt(result.substring(3));
            Logger.log("TEST", "result2 = " + result2);
            if(result2 == 2)
                info = StatsUtil.getText(20, 23);
            else if(result2 == 3)
                info = StatsUtil.getText(20, 24);
            else if(result2 == 4)
                info = StatsUtil.getText(20, 25);
            else if(result2 == 99)
                info = StatsUtil.getText(20, 26);
            else
                info = StatsUtil.getText(20, 27);
        }
        // manager is null once the screen has been disposed, so no message is sent then.
        if(owner.manager != null)
        	owner.manager.requestPacketWithData(owner.getDisplayIndex(), 10044, new Reward(info, 2000L, true));
    }
}
