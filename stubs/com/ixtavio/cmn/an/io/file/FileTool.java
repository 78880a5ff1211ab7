// Stand-in for the ad SDK's common file helpers (com.ixtavio.cmn.an.io.file).
package com.ixtavio.cmn.an.io.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileTool {
    private FileTool() {
    }

    public static boolean isFileExists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /** A file's length, or the total length of the files under a folder. */
    public static long getFolderOrFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderOrFileSize(child);
            }
        }
        return size;
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** The stream's bytes, or null when reading fails. */
    public static byte[] inputStream2Bytes(InputStream inputStream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    /**
     * Writes the bytes to the app's private file of that name; false when the write fails.
     */
    public static boolean writeBytes2AppFile(Context context, byte[] data, String fileName, int mode) {
        try (OutputStream out = context.openFileOutput(fileName, mode)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
