package network;

import network.packet.Packet;

/**
 * Gets the answered packet on the frame after it arrived (NetworkHandler.update).
 */
public interface ResultHandler {
	void onResult(Packet packet);
}
