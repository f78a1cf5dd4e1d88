/*
 * Holds the mutable state a cipher run carries between CipherCore calls; BlockCipher builds a new
 * one for each call, so no two runs share one.
 */
package com.app.ui.crypto;

public final class CipherState {
	public int[] ivIn = new int[4];
	public WordBuffer buffer = new WordBuffer();
	public int[] ivOut = new int[4];
	public int[] tmp = new int[4];
	public int pos = 0;
	public int len;
	public int rounds;
	public int mode;
	
	public CipherState() {
		ivIn[3] = ivIn[2] = ivIn[1] = ivIn[0] = 0;
		buffer.clear();
		ivOut[3] = ivOut[2] = ivOut[1] = ivOut[0] = 0;
		len = 0;
		tmp[3] = tmp[2] = tmp[1] = tmp[0] = 0;
		rounds = 0;
	}
}
