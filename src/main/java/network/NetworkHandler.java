/*
 * A lazily created singleton that tracks one packet and its ResultHandler through the state field.
 * release() drops the handler and the static instance, so the next getInstance() builds a fresh
 * one.
 */
package network;

import com.app.ui.Logger;
import network.packet.Packet;
import network.packet.PacketListener;

/**
 * Polled: send() arms one packet, the next update() sends it, onPacket() marks it received, and a
 * later update() delivers it. A new send() replaces the tracked packet.
 */
public class NetworkHandler implements PacketListener {
	private static NetworkHandler instance = null;

	private Packet currentPacket;
	private ResultHandler resultHandler;

	private final String tag = "NetworkHandler";

	private final int STATE_IDLE = 0;
	private final int STATE_SENDING = 1;
	private final int STATE_SENT = 2;
	private final int STATE_RECEIVED = 3;
	private int state = STATE_IDLE;

	private NetworkHandler() {
	}

	private void clearListener() {
		resultHandler = null;
	}

	public static NetworkHandler getInstance() {
		if (instance == null) {
			instance = new NetworkHandler();
		}

		return instance;
	}

	public void release() {
		clearListener();
		instance = null;
	}

	public void update() {

		if (state == STATE_SENDING) {
			if (currentPacket != null) {
				state = STATE_SENT;
				// The state is set before send(), so a listener call made synchronously inside
				// send() can move it to RECEIVED without being overwritten.
				currentPacket.send();
			}
		} else if (state == STATE_RECEIVED) {

			if (currentPacket == null) {
				return;
			}

			// Returning to IDLE before onResult lets the handler start a new send() from inside
			// the callback.
			state = STATE_IDLE;

			if (resultHandler != null) {
				resultHandler.onResult(currentPacket);
			}

		}
	}

	public void send(Packet packet, ResultHandler resultHandler) {
		Logger.log("@@@", "send() packet = " + packet);
		state = STATE_SENDING;
		currentPacket = packet;
		currentPacket.setListener(this);
		this.resultHandler = resultHandler;
	}

	@Override
	public void onPacket(Packet packet) {
		// Replies from a packet that a later send() replaced are ignored.
		if (packet != currentPacket) {
			return;
		}
		state = STATE_RECEIVED;
	}
}
