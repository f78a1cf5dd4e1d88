package com.app.ui.crypto;

/**
 * SEED (RFC 4269: 128-bit block and key, 16 rounds) in CBC mode with PKCS#7 padding, on big-endian
 * words. The S-boxes are built from their algebraic definition.
 */
public final class CipherCore {

	// Columns of the affine matrices of S1 (x^247) and S2 (x^251).
	private static final int[] A1 = { 0x2c, 0xd0, 0x69, 0xc2, 0x41, 0x44, 0x58, 0xe2 };
	private static final int[] A2 = { 0xd0, 0x2a, 0xe1, 0x2c, 0x21, 0x30, 0xa2, 0x6c };
	private static final int[][] SS = new int[4][256];

	static {
		int[] m = { 0xfc, 0xf3, 0xcf, 0x3f };
		for (int x = 0; x < 256; x++) {
			int s1 = sbox(x, 247, 0xa9, A1), s2 = sbox(x, 251, 0x38, A2);
			for (int k = 0; k < 4; k++) {
				int s = (k & 1) == 0 ? s1 : s2, z = 0;
				for (int j = 0; j < 4; j++) z |= (s & m[(j + k) & 3]) << (8 * j);
				SS[k][x] = z;
			}
		}
	}

	private static int sbox(int x, int e, int c, int[] a) {
		int y = 1;
		for (int i = 0; i < e; i++) y = mul(y, x);
		for (int i = 0; i < 8; i++) if ((y >> i & 1) != 0) c ^= a[i];
		return c;
	}

	// GF(2^8) product modulo x^8 + x^6 + x^5 + x + 1
	private static int mul(int a, int b) {
		int r = 0;
		for (; b != 0; b >>= 1) {
			if ((b & 1) != 0) r ^= a;
			a <<= 1;
			if ((a & 0x100) != 0) a ^= 0x163;
		}
		return r;
	}

	private static int g(int x) {
		return SS[0][x & 0xff] ^ SS[1][x >>> 8 & 0xff] ^ SS[2][x >>> 16 & 0xff] ^ SS[3][x >>> 24];
	}

	public static void init(CipherState st, CipherMode mode, byte[] key, byte[] iv) {
		int k0 = Bytes.readWord(key, 0, 0), k1 = Bytes.readWord(key, 4, 0);
		int k2 = Bytes.readWord(key, 8, 0), k3 = Bytes.readWord(key, 12, 0);
		int kc = 0x9e3779b9;
		int[] rk = st.buffer.words;
		st.rounds = 16;
		for (int i = 0; i < st.rounds; i++) {
			rk[2 * i] = g(k0 + k2 - kc);
			rk[2 * i + 1] = g(k1 - k3 + kc);
			int t;
			if ((i & 1) == 0) {
				t = k0; k0 = k0 >>> 8 | k1 << 24; k1 = k1 >>> 8 | t << 24;
			} else {
				t = k2; k2 = k2 << 8 | k3 >>> 24; k3 = k3 << 8 | t >>> 24;
			}
			kc = Integer.rotateLeft(kc, 1);
		}
		Bytes.bytesToWords(st.ivIn, iv, 16, 0);
		st.mode = mode.code;
		st.pos = 0;
		st.len = 0;
	}

	private static void crypt(CipherState st, int[] b) {
		int[] rk = st.buffer.words;
		boolean dec = st.mode == CipherMode.DECRYPT.code;
		int l0 = b[0], l1 = b[1], r0 = b[2], r1 = b[3];
		for (int i = 0; i < st.rounds; i++) {
			int k = dec ? st.rounds - 1 - i : i;
			int t0 = r0 ^ rk[2 * k], t1 = r1 ^ rk[2 * k + 1];
			t1 = g(t1 ^ t0);
			t0 = g(t0 + t1);
			t1 = g(t1 + t0);
			t0 += t1;
			l0 ^= t0;
			l1 ^= t1;
			if (i < st.rounds - 1) {
				int s = l0; l0 = r0; r0 = s;
				s = l1; l1 = r1; r1 = s;
			}
		}
		b[0] = l0; b[1] = l1; b[2] = r0; b[3] = r1;
	}

	// CBC on the pending block in ivOut; the result goes to out at word offset w.
	private static void chain(CipherState st, int[] out, int w) {
		int[] b = st.ivOut;
		if (st.mode == CipherMode.ENCRYPT.code) {
			for (int k = 0; k < 4; k++) b[k] ^= st.ivIn[k];
			crypt(st, b);
			System.arraycopy(b, 0, st.ivIn, 0, 4);
		} else {
			System.arraycopy(b, 0, st.tmp, 0, 4);
			crypt(st, b);
			for (int k = 0; k < 4; k++) b[k] ^= st.ivIn[k];
			System.arraycopy(st.tmp, 0, st.ivIn, 0, 4);
		}
		System.arraycopy(b, 0, out, w, 4);
	}

	/** Feeds len bytes; every block completed goes to out, and outLen[0] gets the bytes written. */
	public static void process(CipherState st, int[] in, int len, int[] out, int[] outLen) {
		int o = 0;
		for (int k = 0; k < len; k++) {
			Bytes.setByte(st.ivOut, st.pos++, Bytes.getByte(in, k, 0), 0);
			if (st.pos == 16) {
				chain(st, out, o / 4);
				o += 16;
				st.pos = 0;
			}
		}
		st.len += len;
		outLen[0] = o;
	}

	/**
	 * Encrypting: pads the pending bytes and writes the last block to out (outLen[0] = 16).
	 * Decrypting: checks the padding at the end of the len plaintext bytes in out and gives its
	 * length in outLen[0]. Returns 1 on success, 0 on bad input.
	 */
	public static int finish(CipherState st, int[] out, int len, int[] outLen) {
		if (st.mode == CipherMode.ENCRYPT.code) {
			int pad = 16 - st.pos;
			while (st.pos < 16) Bytes.setByte(st.ivOut, st.pos++, (byte) pad, 0);
			chain(st, out, 0);
			st.pos = 0;
			outLen[0] = 16;
			return 1;
		}
		if (st.pos != 0 || len < 16) return 0;
		int pad = Bytes.getByte(out, len - 1, 0) & 0xff;
		if (pad < 1 || pad > 16) return 0;
		for (int k = len - pad; k < len; k++) {
			if ((Bytes.getByte(out, k, 0) & 0xff) != pad) return 0;
		}
		outLen[0] = pad;
		return 1;
	}

	public static int[] toWords(byte[] b, int len) {
		int[] w = new int[(len + 3) / 4];
		for (int k = 0; k < len; k++) Bytes.setByte(w, k, b[k], 0);
		return w;
	}

	public static byte[] toBytes(int[] w, int len) {
		byte[] b = new byte[len];
		for (int k = 0; k < len; k++) b[k] = Bytes.getByte(w, k, 0);
		return b;
	}
}
