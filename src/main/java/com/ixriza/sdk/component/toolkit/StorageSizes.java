/*
 * Converts device storage figures into whole megabytes. It picks a query by API level and falls
 * back to other provider queries when the first one returns -1. The total is kept in a static
 * field, while the available figure is recomputed on every call. convertBytes chooses the unit
 * base, so both results depend on the same manufacturer check.
 */
package com.ixriza.sdk.component.toolkit;

import android.content.Context;
import android.os.Build;

import com.ixriza.sdk.component.toolkit.notch.NotchScreenManager;

public abstract class StorageSizes {

    /**
     * Holds the last positive total; 0 means not yet computed, so a device that reports 0 MB is
     * queried again on every call. volatile makes the value visible across threads, but two
     * threads can still compute it at the same time.
     */
    public static volatile int cachedTotalMb;

    public static int getTotalStorageMb(Context context) {
        if (cachedTotalMb > 0) {
            return cachedTotalMb;
        }

        double size;
        StorageSizeProvider storageSizeProvider = new StorageSizeQuerier();
        if (context != null) {
            long totalBytes;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                totalBytes = storageSizeProvider.statsBytes(context);
            } else {
                totalBytes = storageSizeProvider.storageManagerBytes(context);
            }
            // -1 marks a failed first query. The fallback then asks supportsStats() whether to use
            // the stats-based total or the legacy total.
            if (totalBytes != -1) {
                size = convertBytes(totalBytes);
            } else {
                totalBytes = storageSizeProvider.supportsStats() ? storageSizeProvider.totalStatsBytes() : storageSizeProvider.totalLegacyBytes();
                size = convertBytes(totalBytes);
            }
        } else {
            // Without a context the context-based queries are skipped and only the fallback runs.
            long totalBytes = storageSizeProvider.supportsStats() ? storageSizeProvider.totalStatsBytes() : storageSizeProvider.totalLegacyBytes();
            size = convertBytes(totalBytes);
        }

        // The cast truncates, so 61035.16 becomes 61035.
        cachedTotalMb = (int)size;
        return cachedTotalMb;
    }

    public static int getAvailableStorageMb(Context context) {

        double size;
        // Unlike the total, this uses LegacyStorageSizeProvider and caches nothing.
        StorageSizeProvider storageSizeProvider = new LegacyStorageSizeProvider();

        if (context != null) {
            long availableBytes;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                availableBytes = storageSizeProvider.statsBytes(context);
            } else {
                availableBytes = storageSizeProvider.storageManagerBytes(context);
            }
            if (availableBytes != -1) {
                size = convertBytes(availableBytes);
            } else {
                availableBytes = storageSizeProvider.supportsStats() ? storageSizeProvider.availableStatsBytes() : storageSizeProvider.availableLegacyBytes();
                size = convertBytes(availableBytes);
            }
        } else {
            long availableBytes = storageSizeProvider.supportsStats() ? storageSizeProvider.availableStatsBytes() : storageSizeProvider.availableLegacyBytes();
            size = convertBytes(availableBytes);
        }

        return (int)size;
    }

    public static double convertBytes(long bytes) {
        long factor;
        // Samsung devices divide by 1,048,576 bytes per MB and others by 1,000,000. For
        // 64,000,000,000 bytes this gives about 61035.16 on Samsung and 64000.0 elsewhere.
        if (NotchScreenManager.isSamsung()) {
            factor = 1024 * 1024;
        } else {
            factor = 1000 * 1000;
        }

        return ((double) bytes / factor);
    }
}
