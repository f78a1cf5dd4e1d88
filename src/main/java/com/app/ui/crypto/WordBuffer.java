/*
 * A 32-int scratch array inside CipherState; clear sets every entry to zero.
 */
package com.app.ui.crypto;

public final class WordBuffer {
	public int[] words = new int[32];
	
	public void clear()
	{
		for (int i = 0; i < words.length; ++i) words[i] = 0;
	}
}
