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
    // A zero or negative result, or a missing listener, reports nothing, so a NetworkHandler
    // waiting on this packet stays in its sent state.
    if (result > 0) {
      if (listener != null) {
        ready = true;
        listener.onPacket(this);
      }
    }
  }

}
