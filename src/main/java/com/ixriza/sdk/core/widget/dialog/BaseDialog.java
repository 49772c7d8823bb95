package com.ixriza.sdk.core.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

/** A dialog over an activity that shows the layout its subclass names, then lets the subclass fill it. */
public abstract class BaseDialog extends Dialog {
    protected BaseDialog(Activity activity) {
        super(activity);
    }

    /** The layout the dialog shows. */
    public abstract int getContentViewResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentViewResId());
        onCreateDialog(savedInstanceState);
    }

    /** Called once the layout is in place. */
    public void onCreateDialog(Bundle savedInstanceState) {
    }
}
