package network.packet;

/**
 * Told when a packet has its answer (ready or failed).
 */
public interface PacketListener {
	void onPacket(Packet packet);
}
