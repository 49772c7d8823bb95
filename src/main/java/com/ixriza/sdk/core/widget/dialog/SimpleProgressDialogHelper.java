/*
 * Keeps at most one spinner dialog per helper: show replaces any earlier one, and dismiss closes
 * it and forgets it.
 */
package com.ixriza.sdk.core.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/** A spinner over the activity while a request runs: show() when it starts, dismiss() when it ends. */
public class SimpleProgressDialogHelper {
    private Dialog dialog;

    public void show(Activity activity) {
        // Returning here skips the dismiss below, so an earlier spinner stays as it is.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        Dialog progress = new Dialog(activity);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.setContentView(new ProgressBar(activity));
        // Not cancelable, so back or an outside touch cannot remove it; only dismiss() does.
        progress.setCancelable(false);
        if (progress.getWindow() != null) {
            // A transparent window background leaves only the spinner visible.
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progress.show();
        dialog = progress;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
