/*
 * Drives the v1 permission manager on a Robolectric AppActivity through the steps the user sees:
 * reason dialog, system prompt, denied dialog with retry or settings, then the result callback.
 * click checks a button's label, presses it and runs the main looper. answer checks that a new
 * system prompt asked for the expected permissions, grants them in the shadow application if asked
 * to, and feeds the result back to the activity. Result counts callbacks, so each test can check
 * that the listener answered exactly once, or not yet. The last test uses the Application instead
 * of an activity.
 */
package com.ixriza.sdk.component.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.ixriza.sdk.core.R;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

/** Runtime permissions asked through the v1 PermissionManager, as core.IxriZaPermission asks. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private static final String CAMERA = Manifest.permission.CAMERA;

    private AppActivity activity;
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh Result.
     */
    private final Result result = new Result();
    /**
     * The last prompt answer() handled. The next prompt must be a different object, which shows
     * the manager really asked again.
     */
    private ShadowActivity.PermissionsRequest answered;

    /**
     * calls counts both callbacks. onGranted sets denied to an empty list, so one field covers
     * both outcomes.
     */
    static class Result implements OnPermissionResultListener {
        int calls;
        List<String> denied;

        @Override
        public void onGranted() {
            calls++;
            denied = Collections.emptyList();
        }

        @Override
        public void onDenied(List<String> deniedPermissions) {
            calls++;
            denied = deniedPermissions;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The options of IxriZaPermission.requestCameraPermission. */
    private PermissionRequestOptions cameraOptions() {
        // Every text is read from resources, so the dialog checks below compare against the same
        // strings.
        return new PermissionRequestOptions.Builder()
                .setPermissions(CAMERA)
                .setRequestReason(activity.getString(R.string.sdk_permission_camera_tooltip))
                .setDeniedMessage(activity.getString(R.string.sdk_permission_camera_denied_tooltip))
                .setDeniedCloseBtn(activity.getString(R.string.sdk_cancel_button))
                .setDeniedSettingBtn(activity.getString(R.string.sdk_go_to_setting_permission_button))
                .setRequestReasonBtn(activity.getString(R.string.sdk_ok_button))
                .setDeniedRetryBtn(activity.getString(R.string.sdk_permission_retrigger_button))
                .build();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        // Fails at once when no dialog exists or the latest one is already closed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(AlertDialog dialog, int which, String expectedLabel) {
        // The label is checked before the press, so a swapped positive or negative button fails
        // here.
        assertEquals(expectedLabel, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        idle();
    }

    /** The system prompt: asserts what was asked for, then answers it as the user would. */
    private void answer(boolean grant, String... expected) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no system prompt", request);
        assertTrue("no new system prompt", request != answered);
        answered = request;
        // Compares the requested permissions in order with the expected ones.
        assertEquals(List.of(expected), List.of(request.requestedPermissions));
        int[] results = new int[expected.length];
        for (int i = 0; i < expected.length; i++) {
            if (grant) {
                // Granting in the shadow application as well keeps a later permission check in
                // agreement with the result array.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(expected[i]);
            }
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(request.requestCode, expected, results);
        idle();
    }

    @Test
    public void cameraRequestTheUserGrants() {
        PermissionManager.getInstance(activity).request(cameraOptions(), result);
        idle();
        AlertDialog reason = dialog();
        assertEquals(activity.getString(R.string.sdk_permission_camera_tooltip), message(reason));
        // No system prompt may appear until the reason dialog is confirmed.
        assertNull("no system prompt before the reason is read", shadowOf(activity).getLastRequestedPermission());
        click(reason, DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.sdk_ok_button));

        answer(true, CAMERA);
        assertEquals(1, result.calls);
        assertEquals(Collections.emptyList(), result.denied);
        // The helper fragment with this tag is removed once the flow has answered.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("IxriZaPermissionRequest"));
    }

    @Test
    public void deniedWhileTheSystemMayAskAgainOffersRetryThenClose() {
        // With a rationale allowed, a denial is followed by a retry offer instead of the settings
        // button.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        PermissionManager.getInstance(activity).request(cameraOptions(), result);
        idle();
        click(dialog(), DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.sdk_ok_button));
        answer(false, CAMERA);

        AlertDialog denied = dialog();
        assertEquals(activity.getString(R.string.sdk_permission_camera_denied_tooltip), message(denied));
        click(denied, DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.sdk_permission_retrigger_button));
        // Retry shows the system prompt again. The listener stays silent while the denied dialog
        // comes back.
        answer(false, CAMERA); // asked again
        assertEquals(0, result.calls);

        // Cancel on the second denied dialog ends the flow with CAMERA denied.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.sdk_cancel_button));
        assertEquals(1, result.calls);
        assertEquals(List.of(CAMERA), result.denied);
    }

    @Test
    public void deniedWithDontAskAgainLeadsToTheSettings() {
        PermissionManager.getInstance(activity).request(cameraOptions(), result);
        idle();
        click(dialog(), DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.sdk_ok_button));
        // Rationale is false by default, which the manager takes to mean the system will not ask
        // again, so it offers the settings.
        answer(false, CAMERA); // no rationale any more: "don't ask again"

        click(dialog(), DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.sdk_go_to_setting_permission_button));
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings intent opens this app's details screen, using a package: URI.
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());
        assertEquals(0, result.calls);

        // the user allows the camera in the settings and comes back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // The result code is RESULT_CANCELED. Granted is reported because the permission itself is
        // checked again after the settings screen.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, result.calls);
        assertEquals(Collections.emptyList(), result.denied);
    }

    @Test
    public void comingBackFromTheSettingsWithoutAllowingReportsDenied() {
        PermissionManager.getInstance(activity).request(cameraOptions(), result);
        idle();
        click(dialog(), DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.sdk_ok_button));
        answer(false, CAMERA);
        click(dialog(), DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.sdk_go_to_setting_permission_button));
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, result.calls);
        assertEquals(List.of(CAMERA), result.denied);
    }

    @Test
    public void alreadyGrantedAnswersAtOnceWithoutAsking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        PermissionManager.getInstance(activity).request(cameraOptions(), result);
        // Answered at once, before the looper runs, with no dialog and no prompt.
        assertEquals(1, result.calls);
        assertEquals(Collections.emptyList(), result.denied);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void cancelOnTheReasonDialogReportsDeniedWithoutAsking() {
        PermissionRequestOptions options = new PermissionRequestOptions.Builder()
                .setPermissions(Manifest.permission.POST_NOTIFICATIONS)
                .setRequestReason("why")
                .setRequestReasonBtn("ok")
                .setRequestCancelBtn("cancel")
                .build();
        PermissionManager.getInstance(activity).request(options, result);
        idle();
        // The negative button carries the cancel label from the options, and it ends the flow
        // before any system prompt.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE, "cancel");
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS), result.denied);
    }

    @Test
    public void bareRequestShowsNoDialogAndReportsOnlyWhatIsDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // A request with no options shows no dialog. All three permissions reach the prompt, even
        // the one already granted.
        PermissionManager.getInstance(activity).request(
                new String[]{CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE}, result);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        answer(false, CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // CAMERA is answered as denied in the array but is absent here: the denied list comes from
        // the actual grant state, not from the results array.
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE), result.denied);
    }

    @Test
    public void withoutAnActivityNothingIsAskedAndTheMissingPermissionsAreDenied() {
        // Given an Application instead of an activity, the call answers at once with every missing
        // permission denied.
        PermissionManager.getInstance(RuntimeEnvironment.getApplication()).request(cameraOptions(), result);
        assertEquals(1, result.calls);
        assertEquals(List.of(CAMERA), result.denied);
    }
}
