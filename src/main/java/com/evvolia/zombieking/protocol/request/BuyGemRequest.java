package com.evvolia.zombieking.protocol.request;

import com.evvolia.zombieking.net.packet.MailReceivePacket;

/**
 * The same purchase as MailReceivePacket, offered from the gacha window. Reply 1003.
 */
public class BuyGemRequest extends MailReceivePacket {
	public void setIndex(int index) {
		setSlot(index);
	}
}
