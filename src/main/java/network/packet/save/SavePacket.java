/*
 * A save request. prepareSave sets the id and rewinds dataBuffer for the caller to fill. send
 * hands the packet to DataStoreHandler, whose SaveCallback result arrives in onComplete.
 */
package network.packet.save;

import com.app.cache.listener.DataStoreHandler;
import com.app.cache.listener.SaveCallback;
import com.app.ui.Logger;
import network.packet.Packet;

public class SavePacket extends Packet implements SaveCallback {

  public SavePacket() {

  }

  public void prepareSave() {
    packetId = 1031;
    dataBuffer.rewind();
  }

  @Override
  public void send() {
    messageBuffer.rewind();

    Logger.log("@@@", "SavePacket - send()");
    DataStoreHandler.getInstance().save(this);
  }


  @Override
  public void onComplete(int result) {
    // A zero or negative result is reported as an error, so a waiting NetworkHandler moves on.
    if (result > 0) {
      // With no listener set, the result is dropped and ready is left as it was.
      if (listener != null) {
        ready = true;
        listener.onPacket(this);
      }
    } else if (listener != null) {
      setErrorMessage("The game could not be saved.");
      listener.onPacket(this);
    }
  }

}
