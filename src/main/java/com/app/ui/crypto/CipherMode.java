/*
 * Names the cipher direction by an int code, with shared instances for encrypt (1) and decrypt
 * (0).
 */
package com.app.ui.crypto;

public final class CipherMode {
	public static final CipherMode ENCRYPT = new CipherMode(1);
	public static final CipherMode DECRYPT = new CipherMode(0);
	public int code;
	public CipherMode(int code) {
		this.code = code;
	}
}
