package com.ixriza.sdk.component.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {
    private FileUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Copies from to to, creating to's folder; false when it cannot. */
    public static boolean copy(File from, File to) {
        File parent = to.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtil.e(LogUtil.getStackTraceString(e));
            return false;
        }
    }
    /** Deletes a folder with all it holds; true when it is gone. */
    public static boolean deleteDir(String path) {
        return deleteDir(new File(path));
    }

    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) deleteDir(child);
                else child.delete();
            }
        }
        return dir.delete() || !dir.exists();
    }

    /** Deletes one file; true when it is gone. */
    public static boolean delete(String path) {
        File file = new File(path);
        return file.delete() || !file.exists();
    }

    /** Renames (moves) oldPath to newPath; throws when it cannot. */
    public static void rename(String oldPath, String newPath) throws IOException {
        if (!new File(oldPath).renameTo(new File(newPath))) {
            throw new IOException("cannot rename " + oldPath + " to " + newPath);
        }
    }

    /** Copies srcDir's files and folders into destDir, over those of the same name; throws when one fails. */
    public static void copyDirectory(File srcDir, File destDir) throws IOException {
        File[] children = srcDir.listFiles();
        if (!destDir.exists() && !destDir.mkdirs()) throw new IOException("cannot create " + destDir);
        if (children == null) return;
        for (File child : children) {
            File to = new File(destDir, child.getName());
            if (child.isDirectory()) copyDirectory(child, to);
            else if (!copy(child, to)) throw new IOException("cannot copy " + child);
        }
    }

    /** The file's MD5 as 32 lower-case hex digits; "" when it cannot be read. */
    public static String calcFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** True when a file (or folder) is at path. */
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
