/*
 * Checks which notch implementation NotchScreenManager picks for an SDK level and a manufacturer,
 * and what its answers do to a real activity window. setUp clears the singleton and builds an
 * activity. device() rewrites Build.VERSION.SDK_INT and the manager's manufacturer field, and
 * tearDown restores both and clears the singleton again, so each test starts from the original
 * values. The tests build a new NotchScreenManager after each device() call, and each new instance
 * shows its implementation in notchSupport.
 */
package com.ixriza.sdk.component.toolkit.notch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.view.WindowManager;

import com.ixriza.sdk.component.toolkit.DefaultNotchSupport;
import com.ixriza.sdk.component.toolkit.HuaweiNotchSupport;
import com.ixriza.sdk.component.toolkit.NotchOfficialImpl;
import com.ixriza.sdk.component.toolkit.VivoNotchFeature;
import com.ixriza.sdk.component.util.notch.InnerNotchScreenUtil;
import com.ixriza.sdk.component.util.notch.callback.InnerOnNotchScreenListener;
import com.ixriza.sdk.component.util.notch.model.InnerNotchProperty;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The notch tools: which implementation a device gets, and what the SDK's screens ask of them. */
@RunWith(RobolectricTestRunner.class)
public class NotchScreenManagerTest {
    /**
     * Both values are read at class load so tearDown can restore what device() overwrites.
     */
    private static final int SDK_INT = Build.VERSION.SDK_INT;
    private static final String MANUFACTURER = NotchScreenManager.manufacturer;
    private AppActivity activity;

    @Before
    public void setUp() {
        // Without this, getInstance could hand back a manager built during an earlier test.
        NotchScreenManager.instance = null;
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK_INT);
        NotchScreenManager.manufacturer = MANUFACTURER;
        NotchScreenManager.instance = null;
    }

    private static void device(int sdk, String manufacturer) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        NotchScreenManager.manufacturer = manufacturer;
    }

    @Test
    public void notchDetectionReportsToTheScreenOnceItsWindowIsUp() {
        // One-slot array, because the anonymous listener can only write into an effectively final
        // local.
        InnerNotchProperty[] found = new InnerNotchProperty[1];
        InnerNotchScreenUtil.notchScreen(activity, new InnerOnNotchScreenListener() {
            @Override
            public void onNotchComplete(InnerNotchProperty notchProperty) {
                found[0] = notchProperty;
            }

            @Override
            public void onNotchError(int code, String msg) {
                // Any error report fails the test from inside the callback.
                throw new AssertionError(msg);
            }
        });
        // The result arrives only after the main looper runs its pending work; idle drains that
        // queue before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(found[0]);
        // no display cutout here: no notch, nothing to keep clear
        assertFalse(found[0].isNotchScreen());
        // An empty Rect means zero insets on every side.
        assertEquals(new Rect(), found[0].getSafeInsetRect());
        assertFalse(InnerNotchScreenUtil.isExtendNotchArea(activity));
    }

    @Test
    public void fromAndroidPThePlatformApiWinsOverTheVendor() {
        // From P on, the platform implementation is chosen even for a manufacturer that has its
        // own.
        device(Build.VERSION_CODES.P, "HUAWEI");
        assertTrue(new NotchScreenManager().notchSupport instanceof NotchOfficialImpl);
        // Below P the manufacturer string decides, and an unlisted one falls back to
        // DefaultNotchSupport.
        device(Build.VERSION_CODES.O_MR1, "HUAWEI");
        assertTrue(new NotchScreenManager().notchSupport instanceof HuaweiNotchSupport);
        device(Build.VERSION_CODES.O_MR1, "vivo");
        assertTrue(new NotchScreenManager().notchSupport instanceof VivoNotchFeature);
        device(Build.VERSION_CODES.O_MR1, "Google");
        assertTrue(new NotchScreenManager().notchSupport instanceof DefaultNotchSupport);
    }

    @Test
    public void adaptingOnThePlatformPathLetsTheWindowIntoTheShortEdges() {
        // A null first argument gives false.
        assertFalse(NotchScreenManager.getInstance().needAdaptiveNotch(null, activity));
        // No device() call here, so the default SDK level takes the platform path; adapting also
        // sets the window's cutout mode, checked next.
        assertTrue(NotchScreenManager.getInstance().needAdaptiveNotch(activity, activity));
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertTrue(NotchScreenManager.getInstance().isExtendNotchArea(activity));
    }

    @Test
    public void aVendorNotchIsKeptClearOnTheEdgeItIsOn() {
        device(Build.VERSION_CODES.O_MR1, "vivo");
        NotchScreenManager manager = new NotchScreenManager();
        // Vivo's notch is 27dp deep; in the natural rotation it is at the top
        int depth = (int) (27 * activity.getResources().getDisplayMetrics().density + 0.5f);
        // Only the top inset is set; left, right and bottom stay 0.
        assertEquals(new Rect(0, depth, 0, 0), manager.getNotchInsetRect(activity));
        // Vivo says nothing of its window flags: not drawn into the notch without a notch
        assertFalse(manager.isExtendNotchArea(activity));
        assertFalse(manager.needAdaptiveNotch(activity, activity));
    }
}
