/*
 * compress deflates the whole input in 4 KB chunks until the stream is finished. decompress
 * inflates until the stream ends and throws on input that ends early instead of looping.
 */
package com.game.codec;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/** zlib compression of save data; the zlib checksum makes a damaged save fail to decompress. */
public class Compressor {
    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        while (!deflater.finished()) {
            // A call may fill less than a chunk; only the bytes it reports are written.
            out.write(chunk, 0, deflater.deflate(chunk));
        }
        // Frees the deflater's native memory.
        deflater.end();
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(chunk);
                // If inflate makes no progress and needs more input or a dictionary, the loop
                // would spin forever, so truncated data throws instead.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("truncated");
                }
                out.write(chunk, 0, n);
            }
        } finally {
            // Runs even when inflate throws, so the inflater is always released.
            inflater.end();
        }
        return out.toByteArray();
    }
}
