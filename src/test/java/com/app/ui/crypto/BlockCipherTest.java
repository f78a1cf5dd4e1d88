/*
 * Checks BlockCipher against a fixed expected ciphertext, a block-aligned input, and damaged
 * input. sample makes repeatable bytes and hex turns them into a string to compare.
 */
package com.app.ui.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlockCipherTest {

    private static byte[] sample(int n) {
        byte[] b = new byte[n];
        // Byte i is i*7+1 cast to a byte, so the values run 1, 8, 15 and wrap past 127.
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 7 + 1);
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    @Test
    public void encryptsAsSeedCbcWithPaddingAndDecryptsBack() {
        // SEED-CBC with PKCS#7 padding, under the class's key and IV (checked with OpenSSL)
        byte[] plain = sample(37);
        byte[] sealed = BlockCipher.encrypt(plain, plain.length);
        assertEquals("4fe448526a16cfe5693c3ca1ada45f71225137ba9eec28714a6c44e54795614e"
                + "1efad57b7e21f6e8e8baa3425b49d7fa", hex(sealed));
        assertArrayEquals(plain, BlockCipher.decrypt(sealed, sealed.length));
        // a whole number of blocks gets a full padding block
        byte[] two = sample(32);
        byte[] sealedTwo = BlockCipher.encrypt(two, two.length);
        // With 16-byte blocks, 32 input bytes plus a full padding block give 48.
        assertEquals(48, sealedTwo.length);
        assertArrayEquals(two, BlockCipher.decrypt(sealedTwo, sealedTwo.length));
    }

    @Test
    public void rejectsDamagedInput() {
        byte[] sealed = BlockCipher.encrypt(sample(20), 20);
        // Changing the last byte spoils the final block, where the padding sits, and decrypt is
        // expected to return null.
        sealed[sealed.length - 1] ^= 0x55;
        assertNull(BlockCipher.decrypt(sealed, sealed.length));
        // 31 is not a multiple of the 16-byte block, and decrypt returns null for that length too.
        assertNull(BlockCipher.decrypt(sealed, 31));
    }
}
