/*
 * Drives the v2 permission flow on a Robolectric AppActivity. PermissionManager.INSTANCE shows the
 * system prompt through a fragment tagged "PermissionFragment" and reports to an IPermissionState,
 * which State records as strings in call order. For a denial, the tests cover the rationale case,
 * the denied tip with a settings round trip, and recreating the screen while the tip is open.
 * runsOnSdk sets the static SDK level to pick permission entries, and @After puts back the level
 * captured when the class loaded.
 */
package com.ixriza.sdk.component.permission.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.ixriza.sdk.component.permission.R;
import com.ixriza.sdk.component.permission.v2.media.MediaPermissionManager;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The v2 permission flow (PermissionManager.INSTANCE, PermissionFragment, MediaPermissionManager). */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    /**
     * The runner's SDK level, read when the class loads, so restoreSdk can put it back after each
     * test.
     */
    private static final int SDK_INT = Build.VERSION.SDK_INT;

    private AppActivity activity;
    private final State state = new State();

    static class State implements IPermissionState {
        /**
         * Each callback is stored as one string in arrival order, so a single equals checks both
         * the order and the denied list.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onGrantedAll() {
            calls.add("all");
        }

        @Override
        public void onGrantedPartial() {
            calls.add("partial");
        }

        @Override
        public void onDenied(List<String> permissions) {
            calls.add("denied " + permissions);
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void restoreSdk() {
        // SDK_INT is a static field. Without this reset a runsOnSdk value would carry over into
        // later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK_INT);
    }

    private static void runsOnSdk(int sdk) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The system prompt: asserts what was asked for, then answers it (granting the given ones). */
    private void answer(List<String> expected, String... granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no system prompt", request);
        assertEquals(expected, List.of(request.requestedPermissions));
        grant(granted);
        int[] results = new int[expected.size()];
        for (int i = 0; i < results.length; i++) {
            // Permissions in granted get GRANTED in the result array; every other requested one
            // gets DENIED.
            results[i] = List.of(granted).contains(expected.get(i))
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The request's own code and array are passed back, as the system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    private boolean fragmentShown() {
        // Applies pending fragment commits and removals first, so the lookup sees the current
        // state.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag("PermissionFragment") != null;
    }

    @Test
    public void theDeniedTipComesBackWhenTheScreenIsRebuiltAndStillAnswers() {
        // The controller is kept so the activity can be recreated while the denied tip is showing.
        ActivityController<AppActivity> screen = Robolectric.buildActivity(AppActivity.class).setup();
        activity = screen.get();
        PermissionManager.INSTANCE.checkAndRequestCameraPermission(activity, state);
        idle();
        answer(List.of(CAMERA));
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();

        // The rebuilt screen must show a new tip dialog, and its cancel must still reach the state
        // registered before.
        screen.recreate();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("denied [" + CAMERA + "]"), state.calls);
    }

    @Test
    public void cameraRequestTheUserGrants() {
        PermissionManager.INSTANCE.checkAndRequestCameraPermission(activity, state);
        idle();
        assertTrue(fragmentShown());
        answer(List.of(CAMERA), CAMERA);
        assertEquals(List.of("all"), state.calls);
        // The fragment is gone once the flow has answered.
        assertTrue(!fragmentShown());
    }

    @Test
    public void deniedWhileTheSystemMayAskAgainIsReportedAtOnce() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        PermissionManager.INSTANCE.checkAndRequestCameraPermission(activity, state);
        idle();
        answer(List.of(CAMERA));
        // When a rationale is allowed, there is no tip: the denial is reported straight away.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of("denied [" + CAMERA + "]"), state.calls);
        assertTrue(!fragmentShown());
    }

    @Test
    public void deniedWithDontAskAgainShowsTheDeniedTipWithTheSettings() {
        PermissionManager.INSTANCE.checkAndRequestCameraPermission(activity, state);
        idle();
        answer(List.of(CAMERA));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.sdk_permission_camera_denied_tip),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(R.string.sdk_cancel_button),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(activity.getString(R.string.sdk_go_to_setting_permission_button),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Nothing is reported while the tip waits for the user.
        assertEquals(List.of(), state.calls);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        grant(CAMERA); // allowed in the settings
        // Result code 0 is RESULT_CANCELED. The granted state after returning decides the answer.
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        idle();
        assertEquals(List.of("all"), state.calls);
    }

    @Test
    public void cancelOnTheDeniedTipReportsDenied() {
        PermissionManager.INSTANCE.checkAndRequestAudioPermission(activity, state);
        idle();
        answer(List.of(Manifest.permission.RECORD_AUDIO));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.sdk_permission_audio_denied_tip),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("denied [" + Manifest.permission.RECORD_AUDIO + "]"), state.calls);
    }

    @Test
    public void audioAndBluetoothAsksForBluetoothFromSdk31Only() {
        PermissionManager.INSTANCE.checkAndRequestAudioAndBlueToothPermission(activity, state);
        idle();
        // On the runner's default level, BLUETOOTH_CONNECT is asked along with RECORD_AUDIO.
        answer(List.of(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT),
                Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        assertEquals(List.of("all"), state.calls);

        runsOnSdk(30);
        PermissionManager.INSTANCE.checkAndRequestAudioAndBlueToothPermission(activity, state);
        idle();
        // RECORD_AUDIO is granted already: the SDK 23 entry is satisfied without a prompt
        assertEquals(List.of("all", "all"), state.calls);
    }

    @Test
    public void checkPermissionTakesTheHighestEntryTheDeviceMeetsAndNeverPrompts() {
        // The denied list below shows the SDK 33 entry is chosen, with the partial permission
        // appended. The 36 entry is above the runner's level, and the 23 entry is lower than 33.
        List<PermissionInfo> entries = List.of(
                new PermissionInfo(36, List.of(Manifest.permission.READ_CONTACTS), null),
                new PermissionInfo(23, List.of(CAMERA), null),
                new PermissionInfo(33, List.of(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO),
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED));
        PermissionManager.INSTANCE.checkPermission(activity, entries, state);
        // Only the partial permission granted gives "partial".
        grant(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        PermissionManager.INSTANCE.checkPermission(activity, entries, state);
        // With both media permissions granted as well, the entry is fully met and reports "all".
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        PermissionManager.INSTANCE.checkPermission(activity, entries, state);
        assertEquals(List.of(
                "denied [" + Manifest.permission.READ_MEDIA_IMAGES + ", " + Manifest.permission.READ_MEDIA_VIDEO
                        + ", " + Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED + "]",
                "partial",
                "all"), state.calls);
        // checkPermission only reads the grant state; it never opens a system prompt.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // no entry fits a device below every required level: no answer at all
        runsOnSdk(22);
        PermissionManager.INSTANCE.checkPermission(activity, entries, state);
        assertEquals(3, state.calls.size());
    }

    @Test
    public void imagesOnAndroid13AndLaterAreDeniedWithoutAsking() {
        PermissionManager.INSTANCE.requestImagePermission(activity, state);
        idle();
        // On the default level the image request is denied with an empty list, with no prompt and
        // no fragment.
        assertEquals(List.of("denied []"), state.calls);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(!fragmentShown());
    }

    @Test
    public void imagesBeforeAndroid13AskForStorageWithTheAlbumTip() {
        runsOnSdk(32);
        PermissionManager.INSTANCE.requestImagePermission(activity, state);
        idle();
        // At level 32, both storage permissions are asked for. Both are denied, and the
        // no-ask-again default brings the album tip.
        answer(List.of(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.sdk_permission_album_denied_tip),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grants, the video check answers "all" at once, while the album tip has
        // reported nothing.
        MediaPermissionManager.INSTANCE.checkVideoPermission(activity, state);
        assertEquals(List.of("all"), state.calls);
    }
}
