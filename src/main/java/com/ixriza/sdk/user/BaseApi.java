package com.ixriza.sdk.user;

import android.app.Activity;
import android.app.ProgressDialog;

/** Base of the sign-in APIs: one modal progress dialog while a sign-in runs. */
public abstract class BaseApi {
    private ProgressDialog dialog;

    public void showDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hideDialog();
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
