/*
 * Static helpers for the app's private files, all using one stored Context. Every method checks
 * for a null context or name first and then returns false, null or 0 instead of throwing. I/O
 * failures are reported the same way.
 */
package com.app.ui.storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * App-private files. setContext must run at start-up; until then nothing is read or written.
 */
public class FileStorage {
    private static Context context;

    public static void setContext(Context ctx) {
        // Keeps the application context rather than the caller's, so it can outlive an activity;
        // passing null turns storage off.
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean writeFile(String name, byte[] data, int len) {
        if (context == null || name == null || data == null) {
            return false;
        }
        // MODE_PRIVATE replaces any earlier content of the file. try-with-resources closes the
        // stream, and any IOException, including failing to open the file, gives false.
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(data, 0, len);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean write(String name, byte[] data, int len) {
        return writeFile(name, data, len);
    }

    /** Reads up to len bytes into buff; returns the count read. */
    public static int readFile(String name, byte[] buff, int len) {
        byte[] data = read(name);
        if (data == null) {
            return 0;
        }
        // The file is read whole and then truncated to len: a 100-byte file with len 64 copies 64
        // bytes; a missing file copies 0.
        int n = Math.min(len, data.length);
        System.arraycopy(data, 0, buff, 0, n);
        return n;
    }

    /** Whole file, or null when missing. */
    public static byte[] read(String name) {
        if (context == null || name == null) {
            return null;
        }
        // A missing file makes openFileInput throw FileNotFoundException, which the catch turns
        // into null.
        try (FileInputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** 0 when missing. */
    public static int fileLength(String name) {
        if (context == null || name == null) {
            return 0;
        }
        // File.length() is 0 for a missing file, so no existence check is needed.
        return (int) context.getFileStreamPath(name).length();
    }

    public static void deleteFile(String name) {
        if (context != null && name != null) {
            context.deleteFile(name);
        }
    }

    private static String[] matching(Context ctx, String prefix, String suffix) {
        if (ctx == null) {
            // With a null ctx, the stored context is used instead.
            ctx = context;
        }
        ArrayList<String> names = new ArrayList<>();
        if (ctx != null) {
            for (String name : ctx.fileList()) {
                // prefix and suffix must be non-null, since startsWith and endsWith throw on null.
                if (name.startsWith(prefix) && name.endsWith(suffix)) {
                    names.add(name);
                }
            }
        }
        String[] arr = names.toArray(new String[0]);
        // Sorting fixes the order that fileNameAt indexes: given "s1.dat" and "s0.dat", index 0 is
        // "s0.dat".
        Arrays.sort(arr);
        return arr;
    }

    public static int countFiles(Context ctx, String prefix, String suffix) {
        return matching(ctx, prefix, suffix).length;
    }

    public static String fileNameAt(Context ctx, String prefix, String suffix, int index) {
        String[] names = matching(ctx, prefix, suffix);
        // An index outside the matches gives null.
        return index >= 0 && index < names.length ? names[index] : null;
    }
}
