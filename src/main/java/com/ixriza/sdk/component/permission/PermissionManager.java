/*
 * PermissionManager.request first checks which permissions are already granted and answers on the
 * spot when none are missing or when no activity can host the flow. Otherwise it adds a headless
 * RequestFragment to the activity and hands it the options and the listener. The fragment's
 * registered launchers drive the system prompt and the settings screen, and every path goes back
 * through grant re-checks. Each path ends in finish, which removes the fragment and calls the
 * listener once.
 */
package com.ixriza.sdk.component.permission;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions with the dialogs of {@link PermissionRequestOptions}:
 * granted already: onGranted at once; else the reason dialog (if a reason is set), the system
 * prompt, and on a denial the denied dialog: retry while the system may ask again, settings once
 * it may not ("don't ask again"), close to give up. The listener gets exactly one result.
 * The request runs on the FragmentActivity that the context is or wraps; with none, the
 * permissions not granted are reported denied.
 */
public class PermissionManager {
    /**
     * Every request adds a new fragment under this same tag, so overlapping requests lead to
     * several fragments existing side by side.
     */
    private static final String FRAGMENT_TAG = "IxriZaPermissionRequest";

    private final Context context;

    private PermissionManager(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new manager that holds only the context. No state is shared between
     * requests.
     */
    public static PermissionManager getInstance(Context context) {
        return new PermissionManager(context);
    }

    /** Asks for the permissions with no dialogs of the SDK's own. */
    public void request(String[] permissions, OnPermissionResultListener listener) {
        request(new PermissionRequestOptions.Builder().setPermissions(permissions).build(), listener);
    }

    public void request(PermissionRequestOptions options, OnPermissionResultListener listener) {
        List<String> denied = notGranted(context, options.permissions);
        // When nothing is missing, onGranted runs at once on the caller's thread, and no fragment
        // or dialog is created.
        if (denied.isEmpty()) {
            listener.onGranted();
            return;
        }
        final FragmentActivity activity = findActivity(context);
        // A finishing activity cannot host the fragment, so the permissions found missing above
        // are reported denied right away.
        if (activity == null || activity.isFinishing()) {
            listener.onDenied(denied);
            return;
        }
        // Fragment transactions must run on the main thread. commitNow adds the fragment at once,
        // so its onCreate starts the flow. The state-loss variant does not throw after the
        // activity has saved its state.
        activity.runOnUiThread(() -> {
            RequestFragment fragment = new RequestFragment();
            fragment.options = options;
            fragment.listener = listener;
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        });
    }

    /**
     * The result keeps the input order. A permission listed twice appears twice, and an empty
     * array gives an empty list, which counts as granted.
     */
    static List<String> notGranted(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionUtil.isPermissionGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static FragmentActivity findActivity(Context context) {
        // The loop unwraps wrappers such as a theme wrapper around an activity. An application
        // context ends at a base that is not a wrapper, so the result is null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that runs one request on its activity and removes itself. */
    public static class RequestFragment extends Fragment {
        /**
         * These are plain fields set before the fragment is added. They are not saved with its
         * state, so they are null when the system re-creates the fragment, which onCreate checks.
         */
        PermissionRequestOptions options;
        OnPermissionResultListener listener;

        /**
         * Both launchers are registered as field initializers, that is before onCreate, as the
         * activity result API requires. The callbacks ignore the returned data and re-read the
         * grants.
         */
        private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> onRequestResult());
        private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> finish(denied()));

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Re-created by the system: the caller that waited for a result is gone.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // With no reason text the flow goes straight to the system prompt. The reason dialog's
            // cancel button ends the flow with whatever is still missing.
            if (TextUtils.isEmpty(options.requestReason)) {
                requestPermissions();
            } else {
                showDialog(options.requestReason,
                        options.requestReasonBtn, this::requestPermissions,
                        options.requestCancelBtn, () -> finish(denied()));
            }
        }

        private void requestPermissions() {
            permissionLauncher.launch(options.permissions);
        }

        private void onRequestResult() {
            List<String> denied = denied();
            // The flow finishes directly when everything was granted, or when no denied message is
            // set, since then there is no denied dialog to show.
            if (denied.isEmpty() || TextUtils.isEmpty(options.deniedMessage)) {
                finish(denied);
                return;
            }
            boolean mayAskAgain = true;
            for (String permission : denied) {
                // A single denied permission that the system will no longer ask for is enough to
                // switch to the settings button. Example: A may still be asked and B is marked
                // "don't ask again", so the dialog offers settings.
                if (!shouldShowRequestPermissionRationale(permission)) {
                    mayAskAgain = false;
                    break;
                }
            }
            if (mayAskAgain) {
                showDialog(options.deniedMessage,
                        options.deniedRetryBtn, this::requestPermissions,
                        options.deniedCloseBtn, () -> finish(denied));
            } else {
                showDialog(options.deniedMessage,
                        options.deniedSettingBtn, this::openSettings,
                        options.deniedCloseBtn, () -> finish(denied));
            }
        }

        private void openSettings() {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", requireContext().getPackageName(), null));
            try {
                // When no activity can show the app's details screen, the flow ends with the
                // permissions still missing, instead of waiting for a result that will never come.
                settingsLauncher.launch(intent);
            } catch (ActivityNotFoundException e) {
                finish(denied());
            }
        }

        private void showDialog(String message, String positive, Runnable onPositive,
                                String negative, Runnable onNegative) {
            // The dialog is not cancelable, so back or an outside tap cannot close it without a
            // choice. An empty positive text falls back to the platform's OK.
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(TextUtils.isEmpty(positive) ? getString(android.R.string.ok) : positive,
                            (dialog, which) -> onPositive.run());
            // With no negative text the dialog offers only the positive button.
            if (!TextUtils.isEmpty(negative)) {
                builder.setNegativeButton(negative, (dialog, which) -> onNegative.run());
            }
            builder.show();
        }

        private List<String> denied() {
            // Grants are re-read each time, so a change made in settings or by the prompt is what
            // the listener sees.
            return notGranted(requireContext(), options.permissions);
        }

        private void finish(List<String> denied) {
            OnPermissionResultListener result = listener;
            // The listener is cleared before anything else, so a second call, from another button
            // or a late launcher callback, only removes the fragment and returns. This keeps the
            // exactly-one-result rule.
            listener = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (result == null) {
                return;
            }
            if (denied.isEmpty()) {
                result.onGranted();
            } else {
                result.onDenied(denied);
            }
        }
    }
}
