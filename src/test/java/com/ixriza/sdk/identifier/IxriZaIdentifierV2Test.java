/*
 * Drives IxriZaIdentifierV2 through init on the Robolectric application and checks where the SD id
 * comes from: the stored SDID first, then the legacy OriginalId stores in order, then the Android
 * id, then the SDK's UUID. The identifier and its providers keep process-wide instances, so every
 * test begins with resetIdentifiers, which clears them by reflection. start() calls init and then
 * waits for the completion callback. Results are checked both on the instance and in the
 * SharedPreferences files it writes.
 */
package com.ixriza.sdk.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IxriZaIdentifierV2Test {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The reset runs before each test so a completion left over from an earlier test cannot
        // answer start() at once with an old id.
        resetIdentifiers();
    }

    @Test
    public void newSdIdIsAndroidIdWithoutAnAdId() throws Exception {
        // The Android id is written lower-case and read back upper-cased, so a1b2c3d4e5f6 becomes
        // A1B2C3D4E5F6 with source androidid.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        IxriZaIdentifierV2 ids = start();
        assertEquals("A1B2C3D4E5F6", ids.getSdId());
        assertEquals("androidid", ids.getSdidSource());
        assertEquals("A1B2C3D4E5F6", prefs("OMTSDID", "SDID"));
        // the device id takes the ad id, else the SDK's UUID (not on the main thread)
        assertEquals(ids.getUUID().toUpperCase(), Executors.newSingleThreadExecutor().submit(ids::getDeviceId).get());
        // a later callback hears the completion at once
        CountDownLatch late = new CountDownLatch(1);
        // The latch is checked without await, so the callback must run inside
        // setCompletionCallback itself when init has already completed.
        ids.setCompletionCallback(late::countDown);
        assertEquals(0, late.getCount());
    }

    @Test
    public void newSdIdIsTheSdksUuidWithoutDeviceIds() throws Exception {
        // This ANDROID_ID is not taken as a device id, so the SD id falls through to the SDK's
        // UUID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0000-0000");
        IxriZaIdentifierV2 ids = start();
        assertEquals("uuid", ids.getSdidSource());
        assertEquals(ids.getUUID().toUpperCase(), ids.getSdId());
        // The UUID is stored in OMTUUID as generated, while the SD id is its upper-cased form.
        assertEquals(ids.getUUID(), prefs("OMTUUID", "UUID"));
    }

    @Test
    public void chinaBuildAsksTheOaidAndFallsBackWhenTheDeviceHasNone() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "c0ffee01");
        // The China flag sits on the singleton and resetIdentifiers does not turn it off, so the
        // finally block must, or later tests would run as a China build.
        IxriZaIdentifierV2.getInstance().setChinaVersion(true);
        try {
            IxriZaIdentifierV2 ids = start();
            assertEquals("C0FFEE01", ids.getSdId());
            // the OAID source kept nothing: the stand-in device has no OAID (read off the main thread)
            assertNull(Executors.newSingleThreadExecutor().submit(ids::getRealTimeAdId).get());
            // The legacy IxriZaIdentifier reports no ad id as an empty string rather than null.
            assertEquals("", IxriZaIdentifier.getInstance(app).getAdIdSync());
        } finally {
            IxriZaIdentifierV2.getInstance().setChinaVersion(false);
        }
    }

    @Test
    public void storedIdsComeFirstInTheirOrder() throws Exception {
        // A current SDID and a legacy OriginalId both exist; the SDID wins and comes back exactly
        // as stored.
        put("OMTSDID", "SDID", "FROM-PREFS");
        put("SdkOriginalId", "OriginalId", "legacy-1");
        assertEquals("FROM-PREFS", start().getSdId());

        // Second case: with OMTSDID cleared, the SdkOriginalId entry is taken before DataReports,
        // upper-cased from legacy-1 to LEGACY-1, with source cache.
        resetIdentifiers();
        app.getSharedPreferences("OMTSDID", Context.MODE_PRIVATE).edit().clear().commit();
        put("DataReports", "OriginalId", "legacy-2");
        assertEquals("LEGACY-1", start().getSdId());
        assertEquals("cache", IxriZaIdentifierV2.getInstance().getSdidSource());

        // Third case: with OMTSDID and SdkOriginalId both cleared, only the DataReports entry
        // remains.
        resetIdentifiers();
        app.getSharedPreferences("OMTSDID", Context.MODE_PRIVATE).edit().clear().commit();
        app.getSharedPreferences("SdkOriginalId", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("LEGACY-2", start().getSdId());
        // whatever was found is kept in the SDID prefs, upper-cased
        assertEquals("LEGACY-2", prefs("OMTSDID", "SDID"));
    }

    /** init, then waits for the completion callback. */
    static IxriZaIdentifierV2 start() throws InterruptedException {
        // getInstance hands back the same object in every test, which is why resetIdentifiers
        // clears its fields first.
        IxriZaIdentifierV2 ids = IxriZaIdentifierV2.getInstance();
        CountDownLatch done = new CountDownLatch(1);
        // The callback is set after init, so it must fire either when the work completes or at
        // once if it already has.
        ids.init(RuntimeEnvironment.getApplication());
        ids.setCompletionCallback(done::countDown);
        // The ten-second timeout turns a hang into a failure.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return ids;
    }

    /** The identifiers keep process-wide singletons; a fresh start drops them. */
    static void resetIdentifiers() throws Exception {
        set(IxriZaIdentifierV2.class, IxriZaIdentifierV2.getInstance(), "provider", null);
        set(IxriZaIdentifierV2.class, IxriZaIdentifierV2.getInstance(), "complete", false);
        set(IxriZaIdentifierV2.class, IxriZaIdentifierV2.getInstance(), "completionCallback", null);
        set(BaseSdIdProvider.class, null, "initialized", false);
        set(AsyncSdIdProvider.class, null, "instance", null);
        set(UuidManager.class, null, "instance", null);
        set(IfIdManager.class, null, "instance", null);
    }

    /**
     * Reads the field declared on the given type, so a field declared on a superclass needs that
     * class; target is null for static fields.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * commit writes synchronously, so the value is stored before init goes looking for it.
     */
    private void put(String file, String key, String value) {
        app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Returns null for a missing key, so a write that never happened fails the equality checks.
     */
    private String prefs(String file, String key) {
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }
}
