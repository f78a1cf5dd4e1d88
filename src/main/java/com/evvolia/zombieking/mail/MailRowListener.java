package com.evvolia.zombieking.mail;

/** Told when the receive button of the mail at index is pressed. */
public interface MailRowListener {
	void receiveMail(int index);
}
