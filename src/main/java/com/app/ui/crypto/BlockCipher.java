/*
 * Encrypts and decrypts byte arrays in 32-byte chunks with the static KEY and IV, driving
 * CipherCore through init, repeated process calls and one finish call on a new CipherState per
 * call. Each chunk goes through toWords into the shared 8-int words array and comes back through
 * toBytes at the running output offset.
 */
package com.app.ui.crypto;

import com.app.ui.Logger;

public class BlockCipher {
	
	// placeholder key
	private static final byte[] KEY = new byte[16];
	private static final byte[] IV = { (byte)0x1a,(byte)0x79,(byte)0x53,(byte)0x19,(byte)0x2c,(byte)0x5d,(byte)0x49,(byte)0x44,
		(byte)0x98,(byte)0xcc,(byte)0xb5,(byte)0x5c,(byte)0x36,(byte)0x69,(byte)0xd5,(byte)0x15 };

	public static byte[] encrypt(byte[] buf, int input_len) {
		CipherState cipher = new CipherState();
		int[] out_bytes = new int[1];
		int[] final_out_bytes = new int[1];
		int i, j;
		// Output is input_len rounded up to the next multiple of 16, so it always grows by 1 to 16
		// bytes: input_len 40 gives remain 8 and 48 bytes, and input_len 32 gives remain 16 and
		// 48.
		int remain = 16 - (input_len%16);
		int outlen = input_len + remain;
		byte[] tmp1 = new byte[outlen];
		Bytes.copyBytes(tmp1, buf, input_len);
		byte[] out = new byte[tmp1.length];
		// set key and iv
		CipherCore.init(cipher, CipherMode.ENCRYPT, KEY, IV);
		int last_len = 32;
		int[] words = new int[8];
		
		// encrypt seed
		for (i = 0; i < input_len - 32; i = out_bytes[0] + i) {
			System.arraycopy(buf, i, tmp1, 0, 32);
			CipherCore.process(cipher, CipherCore.toWords(tmp1, 32), 32, words, out_bytes);
			
			System.arraycopy(CipherCore.toBytes(words, out_bytes[0]), 0, 
					out, i, out_bytes[0]);
			
		}
		
		// The last chunk is input_len % 32 bytes, or 32 when the length divides evenly; for
		// input_len 40 with i at 32, it is 8 bytes.
		if (input_len % 32 != 0) {
			last_len = input_len % 32;
		}
		System.arraycopy(buf, i, tmp1, 0, last_len);
		CipherCore.process(cipher, CipherCore.toWords(tmp1, last_len), 
				last_len, words, out_bytes);
		System.arraycopy(CipherCore.toBytes(words, out_bytes[0]), 0, 
				out, i, out_bytes[0]);
		
		j = out_bytes[0] + i;
		
		// final step
		CipherCore.finish(cipher, words, 0, final_out_bytes);
		System.arraycopy(CipherCore.toBytes(words, final_out_bytes[0]), 0, 
				out, j, final_out_bytes[0]);
		
		return out;
		
	}
	
	public static byte[] decrypt(byte[] buf_input, int input_len) {
		CipherState cipher = new CipherState();
		int[] out_bytes = new int[1];
		int[] final_out_bytes = new int[1];
		int i;
		
		Logger.debug("Seed", "decyption() input_len = "+input_len);
		
        // Only the first input_len bytes are copied, so buf_input may be longer than the
        // ciphertext.
        byte[] buf = new byte[input_len];
        System.arraycopy(buf_input, 0, buf, 0, input_len);
		
		int outlen = buf.length;
		
		// A length that is not a multiple of 16 is rejected with null before any cipher work.
		if (outlen % 16 == 0)
    	{
			// set key and iv
			CipherCore.init(cipher, CipherMode.DECRYPT, KEY, IV);
			
			int last_len = 32;
			int[] words = new int[8];
			byte[] tmp_buf = new byte[outlen];
			byte[] tmp_out = new byte[outlen];
			
			for (i = 0; i < outlen - 32; i = out_bytes[0] + i) {
				System.arraycopy(buf, i, tmp_buf, 0, 32);
				CipherCore.process(cipher, CipherCore.toWords(tmp_buf, 32), 32, words, out_bytes);
				System.arraycopy(CipherCore.toBytes(words, out_bytes[0]), 0, 
						tmp_out, i, out_bytes[0]);
				
			}
			if (outlen % 32 != 0) {
				last_len = outlen % 32;
			}
			System.arraycopy(buf, i, tmp_buf, 0, last_len);
			CipherCore.process(cipher, CipherCore.toWords(tmp_buf, last_len), 
					last_len, words, out_bytes);
			// rc 1 means success, and final_out_bytes is taken off last_len to give the bytes kept
			// from the last chunk: outlen 48, i 32, last_len 16 and a reported 8 yield 40 bytes.
			// Any other rc returns null.
			int rc = CipherCore.finish(cipher, words, out_bytes[0], final_out_bytes);
			if (rc == 1) {
				System.arraycopy(CipherCore.toBytes(words, last_len - final_out_bytes[0]), 0, 
						tmp_out, i, last_len - final_out_bytes[0]);
				outlen = i + (last_len - final_out_bytes[0]);
				byte[] plain = new byte[outlen];
				System.arraycopy(tmp_out, 0, plain, 0, outlen);
				return plain;
			} else {
				Logger.error("Seed", "decyption() : error 2");
				return null;
			}
    	}
    	else
    	{
    		Logger.error("Seed", "decyption() : error 1");
    		return null;
    	}
    }
    	
}
