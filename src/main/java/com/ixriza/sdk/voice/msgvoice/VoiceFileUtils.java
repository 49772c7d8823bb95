package com.ixriza.sdk.voice.msgvoice;

import android.content.Context;

import com.ixriza.sdk.core.util.NetWorkUtil;

import java.io.File;

/**
 * File operations on the voice folders, and the network check the download queue makes.
 */
public final class VoiceFileUtils {
    private VoiceFileUtils() {
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** Deletes one file; true only when a file was there and is gone. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Deletes a file or a folder with all it holds; true when nothing is left of it. */
    public static boolean deleteQuietly(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteQuietly(child);
            }
        }
        return file.delete();
    }

    /** The bytes of a file, or of all files under a folder; 0 when the path does not exist. */
    public static long getFileSize(String path) {
        return path == null ? 0 : sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Moves a file to a new path, replacing what is there. */
    public static boolean renameFile(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        if (!source.isFile()) {
            return false;
        }
        if (target.exists()) {
            target.delete();
        }
        return source.renameTo(target);
    }

    public static boolean isNetworkAvailable(Context context) {
        return context != null && NetWorkUtil.isConnected(context);
    }
}
