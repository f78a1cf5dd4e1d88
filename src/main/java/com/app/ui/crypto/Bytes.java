/*
 * Converts between byte arrays and 32-bit int words; endian 0 puts the first byte in the high
 * bits, any other value in the low bits, and idx in setByte and getByte counts bytes across the
 * whole int array.
 */
package com.app.ui.crypto;

public class Bytes {
	/**
	 * 2 to the 32nd as a long, since the value does not fit an int.
	 */
	public static final long TWO_POW_32 = (long)Math.pow(2, 32);

    /**
     * Both arrays must hold at least length bytes.
     */
    public static void copyBytes(byte[] out, byte[] in, int length) {
        for (int i = 0; i < length; i++) {
			out[i] = in[i];
		}
	}
    // endian 0 is big-endian, any other value little-endian
    public static void bytesToWords(int[] out, byte[] in, int length, int endian) {
        int i;
        // Packs length/4 words and drops a trailing partial word, so length 10 fills 2 words.
        for(i=0;i<length/4;i++) {
            packWord(out, i, in, i * 4, endian);
        }
    }
    public static void copyWords(int[] out, int[] inBase, int offset, int length) {

		int outLen, i;
		// length is in bytes and rounds up to whole words, so length 10 copies 3 ints from
		// inBase[offset] on.
		outLen=(length/4) + (length%4!=0? 1 : 0);
		for(i=0;i<outLen;i++) {
            out[i] = inBase[offset + i];
        }

	}
	public static void setByte(int[] in, int idx, byte value, int endian) {
		if (endian == 0) {
			int shift;
			int mask;
			// For idx 5 this is word 1 with shift 16 and mask 0x00ff0000, so the other three bytes
			// of the word are kept.
			shift=8 * (3 - (idx % 4));
			mask=0xff << shift;
			in[idx/4] = (((value & 0xff) << shift) & mask) | (~mask & in[idx/4]);
		} else {
			int shift;
			int mask;
			shift = 8 * (idx % 4);
			mask = 0xff << shift;
			in[idx/4] = (((value & 0xff) << shift) & mask) | (~mask & in[idx/4]);
		}
	}

	public static byte getByte(int[] in, int idx, int endian) {
		if (endian == 0) {
			int shift = 8 * (3 - (idx % 4));
			// The shift can sign-extend when the top byte is set, but the cast keeps only the low
			// 8 bits, so the stored byte comes back.
			return (byte)((in[idx/4] & (0xff << shift)) >> shift);
		} else {
			int shift = 8 * (idx % 4);
			return (byte)((in[idx/4] & (0xff << shift)) >> shift);
		}
	}

    public static void packWord(int[] out, int idx, byte[] inBase, int offset,
            int endian) {
        if (endian == 0) {
            out[idx] = (((int)inBase[offset] & 0xff) << 24) |
                    (((int)inBase[offset + 1] & 0xff) << 16) |
                    (((int)inBase[offset + 2] & 0xff) << 8) |
                    ((int)inBase[offset + 3] & 0xff);
        } else {
            out[idx] = ((int)inBase[offset] & 0xff) |
                    (((int)inBase[offset + 1] & 0xff) << 8) |
                    (((int)inBase[offset + 2] & 0xff) << 16) |
                    (((int)inBase[offset + 3] & 0xff) << 24);
        }
    }

    /**
     * Reads 32 bits (4 bytes) from inBase at offset, in either Big-
     * or Little-Endian format, and returns them as an int.
     *
     */
public static int readWord(byte[] inBase, int offset, int endian) {
    if (endian == 0) {
        return
        ((((int)inBase[offset] & 0xff) << 24) |
                (((int)inBase[offset + 1] & 0xff) << 16) |
                (((int)inBase[offset + 2] & 0xff) << 8) |
                ((int)inBase[offset + 3] & 0xff));
    } else {
        return
        (((int)inBase[offset] & 0xff) |
                (((int)inBase[offset + 1] & 0xff) << 8) |
                (((int)inBase[offset + 2] & 0xff) << 16) |
                (((int)inBase[offset + 3] & 0xff) << 24));
    }
}
}
