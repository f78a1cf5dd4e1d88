package com.core.storage;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small keyed records, one app-private file per key; usable without the game running (alarm receivers).
 */
public class DataStore {
    private final Context context;

    public DataStore(Context context) {
        this.context = context;
    }

    /** Reads up to len bytes of the record into b at off; returns the count read, 0 when missing. */
    public int read(String key, byte[] b, int off, int len) {
        try (FileInputStream in = context.openFileInput(key)) {
            int total = 0;
            int n;
            while (total < len && (n = in.read(b, off + total, len - total)) > 0) {
                total += n;
            }
            return total;
        } catch (IOException e) {
            return 0;
        }
    }

    public void write(String key, byte[] b, int off, int len) {
        try (FileOutputStream out = context.openFileOutput(key, Context.MODE_PRIVATE)) {
            out.write(b, off, len);
        } catch (IOException ignored) {
        }
    }

    public void remove(String key) {
        context.deleteFile(key);
    }
}
