/*
 * The base class for requests. A subclass fills dataBuffer and implements send(), and reports
 * completion through the listener. Error text is written into messageBuffer, which getMessage
 * reads back. After releaseBuffers both buffers are null, so the error and message methods must
 * not run.
 */
package network.packet;

import com.app.ui.Logger;
import com.game.engine.DataBuffer;

public abstract class Packet {
	protected int packetId;
	protected boolean ready;
	protected PacketListener listener;
	private int errorCode;

	private final int bufferSize = 1024;
  protected  DataBuffer dataBuffer = new DataBuffer(bufferSize);

	protected DataBuffer messageBuffer = new DataBuffer(bufferSize);

	public Packet() {

	}

	public void releaseBuffers() {

    if (dataBuffer != null) {
      dataBuffer.release();
      dataBuffer = null;
    }

    if (messageBuffer != null) {
			messageBuffer.release();
			messageBuffer = null;
		}
	}

	public void setErrorMessage(String str) {
		Logger.log("OKCancelWindow", "setErrorPacket1 str = " + str);
		ready = false;

		messageBuffer.rewind();
		// 2000 is the code used when none is given. This method clears ready, while
		// setErrorWithCode leaves it as it is.
		errorCode = 2000;
		messageBuffer.putString(str);
	}

	public void setErrorWithCode(int errorCode, String str) {
		Logger.log("OKCancelWindow", "setErrorPacket2 str = " + str);
		messageBuffer.rewind();
		this.errorCode = errorCode;
		messageBuffer.putString(str);
	}

	public boolean isReady() {
		return ready;

	}

	public int getPacketId() {
		return packetId;
	}

	public DataBuffer getMessageBuffer() {
		return messageBuffer;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return messageBuffer.getString();
	}

	public void setListener(PacketListener listener) {
		this.listener = listener;
	}

	public abstract void send();

}
