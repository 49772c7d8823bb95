/*
 * Shows a warning dialog that the user cannot cancel, with a confirm button that tries to open the
 * app's store listing and a cancel button. The message and button labels are read from the game
 * activity's resources the first time showDialog needs them, then reused for this handler's
 * lifetime. Both buttons end by calling the caller's onDismiss callback; confirm tries the store
 * first.
 */
package com.ixriza.sdk.user.base;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import com.ixriza.sdk.component.advert.admob.WarnDialogFragment;
import com.ixriza.sdk.component.advert.admob.DialogShowHelper;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.ToastUtil;
import com.ixriza.sdk.core.IxriZaCore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class IllegalSignHandler {

    @NotNull
    private final Lazy invalidSignMsg$delegate = LazyKt.lazy(() -> {
        String string = IxriZaCore.getGameActivity().getResources().getString(R.string.sdk_apk_invalid_sign);
        Intrinsics.checkNotNullExpressionValue(string, StringFog.decrypt("", ""));
        return string;
    });

    @NotNull
    private final Lazy marketUninstallMsg$delegate = LazyKt.lazy(() -> {
        String string = IxriZaCore.getGameActivity().getResources().getString(R.string.sdk_apk_invalid_sign);
        Intrinsics.checkNotNullExpressionValue(string, StringFog.decrypt("", ""));
        return string;
    });

    @NotNull
    private final Lazy confirm$delegate = LazyKt.lazy(() -> {
        String string = IxriZaCore.getGameActivity().getResources().getString(R.string.sdk_confirm_button);
        Intrinsics.checkNotNullExpressionValue(string, StringFog.decrypt("", ""));
        return string;
    });

    @NotNull
    private final Lazy cancel$delegate = LazyKt.lazy(() -> {
        String string = IxriZaCore.getGameActivity().getResources().getString(R.string.sdk_cancel_button);
        Intrinsics.checkNotNullExpressionValue(string, StringFog.decrypt("", ""));
        return string;
    });

    private final String getCancel() {
        return (String) this.cancel$delegate.getValue();
    }

    private final String getConfirm() {
        return (String) this.confirm$delegate.getValue();
    }

    private final String getInvalidSignMsg() {
        return (String) this.invalidSignMsg$delegate.getValue();
    }

    private final String getMarketUninstallMsg() {
        return (String) this.marketUninstallMsg$delegate.getValue();
    }

    private final void openStore(FragmentActivity fragmentActivity) {
        try {
            Uri uriParse = Uri.parse("market://details?id=" + AppUtil.getPackageName(IxriZaCore.getApplicationContext()));
            Intent intent = new Intent(StringFog.decrypt("", ""), uriParse);
            // NEW_TASK makes the store open as its own task rather than inside the game's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragmentActivity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
            ToastUtil.showToastLong(IxriZaCore.getApplication(), getMarketUninstallMsg());
        }
    }

    public final void showDialog(@NotNull FragmentActivity activity, @NotNull Function0<Unit> onDismiss) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(onDismiss, StringFog.decrypt("", ""));
        WarnDialogFragment warnDialogFragment = new WarnDialogFragment();
        warnDialogFragment.setContent(getInvalidSignMsg());
        // The store is attempted before onDismiss, and openStore catches its own exceptions, so
        // onDismiss still runs when no store can be opened.
        warnDialogFragment.setConfirm(getConfirm(), new Function0<Unit>() {
            @Override
            @NotNull
            public final Unit invoke() {
                IllegalSignHandler.this.openStore(activity);
                onDismiss.invoke();
                return Unit.INSTANCE;
            }
        });
        // Cancel skips the store and only reports the dismissal to the caller.
        warnDialogFragment.setCancel(getCancel(), new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                onDismiss.invoke();
                return Unit.INSTANCE;
            }
        });
        // With cancelable off, back presses and outside touches do not close the dialog, so the
        // two buttons are the way to reach onDismiss.
        warnDialogFragment.setCancelable(false);
        DialogShowHelper.showDialog(warnDialogFragment, activity);
    }
}
