// Stand-in for the APK expansion downloader library's Helpers: expansion file names in the app's
// OBB directory on shared storage, file checks, progress text and string lookups.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public final class Helpers {
    private Helpers() {
    }

    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    /** In the app's directory under Android/obb on shared storage, which the system makes for it. */
    public static String generateSaveFileName(Context c, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + c.getPackageName());
        dir.mkdirs();
        return dir + File.separator + fileName;
    }

    /** True when the file is there with exactly that size; a file of another size is deleted when asked. */
    public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
        File file = new File(generateSaveFileName(c, fileName));
        if (file.exists()) {
            if (file.length() == fileSize) {
                return true;
            }
            if (deleteFileOnMismatch) {
                file.delete();
            }
        }
        return false;
    }

    /** 0 when the file has been delivered, -1 when it has not. */
    public static int getFileStatus(Context c, String fileName) {
        return new File(generateSaveFileName(c, fileName)).exists() ? 0 : -1;
    }

    public static String getDownloadProgressString(long overallProgress, long overallTotal) {
        return String.format(Locale.US, "%.2fMB/%.2fMB", overallProgress / 1048576f, overallTotal / 1048576f);
    }

    public static int getStringResource(Context c, String name) {
        return c.getResources().getIdentifier(name, "string", c.getPackageName());
    }

    public static int getDownloaderStringResourceIDFromState(Context c, int state) {
        return getStringResource(c, "state_" + state);
    }
}
