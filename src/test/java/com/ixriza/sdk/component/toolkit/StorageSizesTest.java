/*
 * Checks how StorageSizes turns byte counts into megabytes. setUp clears the cached total and
 * gives the shadow StorageStatsManager 16 GB free of 64 GB on the default volume. The tests then
 * change the build fingerprint, change the shadow's numbers after a first read, or remove the
 * volume so the data directory's StatFs is measured instead. tearDown puts Build.FINGERPRINT back
 * after the reflection writes.
 */
package com.ixriza.sdk.component.toolkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.StorageStatsManager;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** The device storage sizes in MB (StorageSizes and its providers). */
@RunWith(RobolectricTestRunner.class)
public class StorageSizesTest {
    /**
     * Read at class load so tearDown can restore the fingerprint a test overwrites by reflection.
     */
    private static final String FINGERPRINT = Build.FINGERPRINT;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The total is cached in a static; resetting it keeps one test's total from answering the
        // next.
        StorageSizes.cachedTotalMb = 0;
        shadowOf(app.getSystemService(StorageStatsManager.class))
                .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 16_000_000_000L, 64_000_000_000L);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "FINGERPRINT", FINGERPRINT);
    }

    @Test
    public void totalAndFreeStorageInMegabytes() {
        // 64,000,000,000 bytes divided by 1,000,000 gives 64000: decimal megabytes by default.
        assertEquals(64000, StorageSizes.getTotalStorageMb(app));
        assertEquals(16000, StorageSizes.getAvailableStorageMb(app));
    }

    @Test
    public void samsungCountsMegabytesOf1024Squared() {
        ReflectionHelpers.setStaticField(Build.class, "FINGERPRINT", "samsung/a52qnsxx/a52q:13/TP1A/1:user/release-keys");
        // With this fingerprint the divisor is 1024 times 1024: 64e9 / 1,048,576 is 61035.15,
        // truncated to 61035, and 16e9 gives 15258.
        assertEquals(61035, StorageSizes.getTotalStorageMb(app));
        assertEquals(15258, StorageSizes.getAvailableStorageMb(app));
    }

    @Test
    public void theTotalIsKeptOnceKnownTheFreePartIsNot() {
        assertEquals(64000, StorageSizes.getTotalStorageMb(app));
        shadowOf(app.getSystemService(StorageStatsManager.class))
                .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 8_000_000_000L, 128_000_000_000L);
        // Still 64000 although the device now reports 128e9: the cached total is kept, while free
        // space is read anew and gives 8000.
        assertEquals(64000, StorageSizes.getTotalStorageMb(app));
        assertEquals(8000, StorageSizes.getAvailableStorageMb(app));
    }

    @Test
    public void withoutStorageStatsTheDataDirectoryIsMeasured() {
        shadowOf(app.getSystemService(StorageStatsManager.class)).removeStorageDevice(StorageManager.UUID_DEFAULT);
        int blocks = 1_000_000;
        // Registers 1,000,000 blocks in all, a quarter free and a fifth available; the expected
        // free size uses the available count.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, blocks / 4, blocks / 5);
        long bytes = (long) blocks * ShadowStatFs.BLOCK_SIZE;
        assertEquals((int) (bytes / 1_000_000.0), StorageSizes.getTotalStorageMb(app));
        // Available blocks are blocks/5, so bytes/5 equals the available count times BLOCK_SIZE.
        assertEquals((int) (bytes / 5 / 1_000_000.0), StorageSizes.getAvailableStorageMb(app));
    }
}
