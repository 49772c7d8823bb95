/*
 * Reports the size of the primary storage volume and of a volume identified by UUID. Hidden
 * StorageManager and volume methods are reached through reflection where no public call exists.
 * primaryStorageBytes uses the platform's primary storage size on API 25 and later, and otherwise
 * falls back to the total space of the volume's mounted path. Reflection errors are declared and
 * passed on to the caller, while null inputs give 0.
 */
package com.ixriza.sdk.component.toolkit;

import android.app.usage.StorageStatsManager;
import android.os.Build;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class StorageSizeQuerier extends StorageSizeProvider {

    @Override
    public long primaryStorageBytes(StorageManager storageManager, Object volume) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {

        if (storageManager == null || volume == null) {
            return 0;
        }
        long primaryStorage = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // "StorageManager.getPrimaryStorageSize" is hidden, so it is reached through reflection
            Method getPrimaryStorageSizeMethod =
                    StorageManager.class.getMethod("getPrimaryStorageSize");
            primaryStorage = (long) getPrimaryStorageSizeMethod.invoke(storageManager);
        }
        // The volume is an untyped object, so isMountedReadable and getPath are found on its
        // runtime class. getDeclaredMethod searches only that exact class, and a missing method
        // throws NoSuchMethodException to the caller.
        Method isMountedReadableMethod = volume.getClass().getDeclaredMethod("isMountedReadable");
        boolean isMountedReadable = (boolean) isMountedReadableMethod.invoke(volume);
        if (isMountedReadable) {
            Method getPathMethod = volume.getClass().getDeclaredMethod("getPath");
            File datadir = (File)getPathMethod.invoke(volume);
            // The path's total space is used only when the API 25+ query was skipped or returned
            // 0. For example, on API 24 primaryStorage is still 0 here, so the readable volume's
            // partition size is returned.
            if (primaryStorage == 0) {
                primaryStorage = fileTotalSpace(datadir);
            }
        }

        return primaryStorage;
    }

    @Override
    public long fileTotalSpace(File file) {
        if (file == null) {
            return 0;
        }
        // File.getTotalSpace also returns 0 when the path names no partition, so 0 does not only
        // mean a null file.
        return file.getTotalSpace();
    }

    @Override
    public long totalBytes(StorageStatsManager storageStatsManager, UUID uuid) throws IOException {
        if (storageStatsManager == null || uuid == null) {
            return 0;
        }
        // An IOException from getTotalBytes is not caught and reaches the caller.
        return storageStatsManager.getTotalBytes(uuid);
    }
}
