/*
 * A modal alert dialog with a confirm button and a cancel button; each runs its optional callback
 * and then closes the dialog. The layout is set in onCreate. Because the dialog is not cancelable,
 * back press and outside touches do not close it, so the two buttons are the only way out.
 */
package com.ixriza.sdk.media.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * SettingDialog
 */
public final class SettingDialog extends AlertDialog {
    @Nullable
    private final Function0<Unit> onConfirm;
    @Nullable
    private final Function0<Unit> onCancel;

    // default-argument constructor: bit 2 drops onConfirm, bit 4 drops onCancel
    public SettingDialog(Context context, Function0 onConfirm, Function0 onCancel, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 sets both callbacks to null, and mask 0 keeps both as passed.
        this(context, (mask & 2) != 0 ? null : onConfirm, (mask & 4) != 0 ? null : onCancel);
    }

    public SettingDialog(@NotNull Context context, @Nullable Function0<Unit> onConfirm, @Nullable Function0<Unit> onCancel) {
        // The AppCompat light alert theme is applied whatever the theme of the given context.
        super(context, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ixriza.sdk.media.R.layout.dialog_setting);
        this.setCancelable(false);
        Button positiveButton = (Button) this.findViewById(com.ixriza.sdk.media.R.id.positiveButton);
        // If the layout lacks a button, that button simply gets no listener.
        if (positiveButton != null) {
            positiveButton.setOnClickListener((v) -> {
                Function0 confirm;
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                if ((confirm = SettingDialog.this.onConfirm) != null) {
                    confirm.invoke();
                }
                SettingDialog.this.dismiss();
            });
        }
        Button negativeButton = (Button) this.findViewById(com.ixriza.sdk.media.R.id.negativeButton);
        if (negativeButton != null) {
            negativeButton.setOnClickListener((v) -> {
                Function0 cancel;
                if ((cancel = SettingDialog.this.onCancel) != null) {
                    cancel.invoke();
                }
                SettingDialog.this.dismiss();
            });
        }

    }
}
