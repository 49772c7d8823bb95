/*
 * Implements the three StorageSizeProvider queries so that each reports free space rather than
 * total size. The volume query uses reflection to get the volume's path and then takes the usable
 * space of that path. The stats query asks StorageStatsManager for free bytes. Any null input
 * gives 0.
 */
package com.ixriza.sdk.component.toolkit;

import android.app.usage.StorageStatsManager;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.UUID;

/** The free part of the internal storage (StorageSizes.getAvailableStorageMb). */
public class LegacyStorageSizeProvider extends StorageSizeProvider {

    @Override
    public long primaryStorageBytes(StorageManager storageManager, Object volume) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // A 0 here adds nothing to the sum that storageManagerBytes builds over the private
        // volumes.
        if (storageManager == null || volume == null) {
            return 0;
        }
        // The reflected File goes through fileTotalSpace, so the primary volume is measured the
        // same way as an adopted one.
        return fileTotalSpace((File) volume.getClass().getMethod("getPath").invoke(volume));
    }

    /** The space an app may still use on the file's volume. */
    @Override
    public long fileTotalSpace(File file) {
        if (file == null) {
            return 0;
        }
        return file.getUsableSpace();
    }

    @Override
    public long totalBytes(StorageStatsManager storageStatsManager, UUID uuid) throws IOException {
        if (storageStatsManager == null || uuid == null) {
            return 0;
        }
        // An IOException thrown here reaches statsBytes, which turns it into -1.
        return storageStatsManager.getFreeBytes(uuid);
    }
}
