package com.ixriza.sdk.component.toolkit;

import android.annotation.TargetApi;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.UUID;

/**
 * Size of the device's internal storage. The subclass decides which size: total
 * ({@link StorageSizeQuerier}) or free ({@link LegacyStorageSizeProvider}), through the three
 * abstract queries. statsBytes and storageManagerBytes give -1 when they cannot tell; the
 * StatFs queries of the data directory are the fallback.
 */
public abstract class StorageSizeProvider {

    public abstract long primaryStorageBytes(StorageManager storageManager, Object volume) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException;

    public abstract long fileTotalSpace(File file);

    public abstract long totalBytes(StorageStatsManager storageStatsManager, UUID uuid) throws IOException;

    /** API 26 and later: StorageStatsManager on the default (internal) storage. */
    @TargetApi(Build.VERSION_CODES.O)
    public long statsBytes(Context context) {
        try {
            StorageStatsManager storageStatsManager = context.getSystemService(StorageStatsManager.class);
            return totalBytes(storageStatsManager, StorageManager.UUID_DEFAULT);
        } catch (Exception e) {
            return -1;
        }
    }

    /** Before API 26: the private volumes of the hidden StorageManager.getVolumes(). */
    public long storageManagerBytes(Context context) {
        try {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            List<?> volumes = (List<?>) StorageManager.class.getMethod("getVolumes").invoke(storageManager);
            long bytes = 0;
            for (Object volume : volumes) {
                // VolumeInfo.TYPE_PRIVATE: internal storage and adopted cards
                if ((int) volume.getClass().getField("type").get(volume) != 1) {
                    continue;
                }
                if (volume.getClass().getMethod("getFsUuid").invoke(volume) == null) {
                    bytes += primaryStorageBytes(storageManager, volume);
                } else {
                    bytes += fileTotalSpace((File) volume.getClass().getMethod("getPath").invoke(volume));
                }
            }
            return bytes > 0 ? bytes : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    public boolean supportsStats() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public long totalStatsBytes() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    @SuppressWarnings("deprecation")
    public long totalLegacyBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return (long) statFs.getBlockCount() * statFs.getBlockSize();
    }

    public long availableStatsBytes() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    @SuppressWarnings("deprecation")
    public long availableLegacyBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }
}
