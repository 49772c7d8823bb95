/*
 * PermissionFragment rebuilds its request from JSON arguments in every onCreate and launches the
 * system prompt only on first creation. After the prompt, onRequestResult either reports at once
 * or shows the settings dialog. The dialog's buttons and the return from settings both end in
 * report. report re-reads every grant, pops the fragment when allowed, and picks exactly one of
 * the three notify calls.
 */
package com.ixriza.sdk.component.permission.v2;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ixriza.sdk.component.permission.PermissionUtil;
import com.ixriza.sdk.component.permission.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown by {@link PermissionManager#startPermissionFlow}: asks for the entry under PERMISSION
 * (whole and partial permissions) and reports through PermissionManager's notify* calls. When
 * a permission is denied with "don't ask again" and CONTENT is set, CONTENT is shown with a
 * button to the app's settings; coming back from there reports the state then.
 */
public class PermissionFragment extends Fragment {
    /**
     * This is parsed again in every onCreate, including after the system re-creates the fragment.
     */
    private PermissionInfo permissionInfo;
    /**
     * The dialog is kept so its showing state can be saved and so it can be dismissed when the
     * fragment is destroyed.
     */
    private AlertDialog settingsDialog;

    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> onRequestResult());
    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> report());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present, since requireArguments throws otherwise, and "PERMISSION"
        // must hold PermissionInfo as JSON.
        permissionInfo = new Gson().fromJson(requireArguments().getString("PERMISSION"), PermissionInfo.class);
        // The prompt is launched only on first creation. After re-creation, the flow re-runs
        // onRequestResult only if the settings dialog was showing, which shows the dialog again if
        // it is still needed or else reports.
        if (savedInstanceState == null) {
            permissionLauncher.launch(permissionInfo.getAllPermission().toArray(new String[0]));
        } else if (savedInstanceState.getBoolean("SETTINGS_DIALOG")) {
            onRequestResult();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("SETTINGS_DIALOG", settingsDialog != null && settingsDialog.isShowing());
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity it was shown on.
        if (settingsDialog != null) {
            settingsDialog.dismiss();
        }
        super.onDestroy();
    }

    private void onRequestResult() {
        List<String> denied = denied();
        String content = requireArguments().getString("CONTENT");
        // The flow reports without a dialog when all permissions are granted, when there is no
        // CONTENT text, or when the partial permission is granted, since limited access is itself
        // a final result.
        if (denied.isEmpty() || TextUtils.isEmpty(content) || grantedPartial()) {
            report();
            return;
        }
        for (String permission : denied) {
            // The first denied permission marked "don't ask again" brings up the dialog. If every
            // denied permission may still be asked, the denial is reported as is.
            if (!shouldShowRequestPermissionRationale(permission)) {
                settingsDialog = new AlertDialog.Builder(requireActivity())
                        .setMessage(content)
                        .setCancelable(false)
                        .setPositiveButton(R.string.sdk_go_to_setting_permission_button, (dialog, which) -> openSettings())
                        .setNegativeButton(R.string.sdk_cancel_button, (dialog, which) -> report())
                        .show();
                return;
            }
        }
        report();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().getPackageName(), null));
        try {
            settingsLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            report();
        }
    }

    /** The whole permissions not granted, then the partial one if it is not granted either. */
    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissionInfo.getWholePermission()) {
            if (!PermissionUtil.isPermissionGranted(requireContext(), permission)) {
                denied.add(permission);
            }
        }
        String partial = permissionInfo.getPartialPermission();
        // The partial permission is listed only when some whole permission is missing. Example
        // with whole A and B and partial P: A granted and B and P not gives [B, P]. A and B
        // granted gives [] even when P is not granted.
        if (!denied.isEmpty() && partial != null && !PermissionUtil.isPermissionGranted(requireContext(), partial)) {
            denied.add(partial);
        }
        return denied;
    }

    private boolean grantedPartial() {
        String partial = permissionInfo.getPartialPermission();
        return partial != null && PermissionUtil.isPermissionGranted(requireContext(), partial);
    }

    private void report() {
        // The state is read before popping, while requireContext still works.
        List<String> denied = denied();
        boolean partial = grantedPartial();
        // popBackStack throws once state has been saved, so the pop is skipped then, but the
        // result is still reported.
        if (!getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().popBackStack();
        }
        // The checks run in order of precedence: everything missing resolved means granted all;
        // otherwise a granted partial permission means limited access; otherwise the denied list
        // is reported.
        if (denied.isEmpty()) {
            PermissionManager.INSTANCE.notifyGrantedAll();
        } else if (partial) {
            PermissionManager.INSTANCE.notifyGrantedPartial();
        } else {
            PermissionManager.INSTANCE.notifyDenied(denied);
        }
    }
}
