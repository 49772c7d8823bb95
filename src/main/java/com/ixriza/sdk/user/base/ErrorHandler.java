/*
 * Maps specific business error codes from SdkHttpResponseCode to blocking tip dialogs on the game
 * activity. showDialogBy returns true only when a dialog was shown. Codes in the first list get
 * both an FAQ button and a switch-account button. The single code in the second list gets only the
 * FAQ button, and any other code leaves the UI untouched and returns false.
 */
package com.ixriza.sdk.user.base;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.user.ui.UCCommonTipDialog;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ErrorHandler {

    @NotNull
    public static final ErrorHandler INSTANCE = new ErrorHandler();

    /**
     * Banned, frozen or forbidden device and user states: the user is offered both customer
     * support and switching to another account.
     */
    @NotNull
    private static final List<String> showCsAndSwitchAccount =
            CollectionsKt.listOf(
                    SdkHttpResponseCode.BUSINESS_DEVICE_REG_BANNED,
                    SdkHttpResponseCode.BUSINESS_DEVICE_REG_FREEZE,
                    SdkHttpResponseCode.BUSINESS_USER_LOGIN_BANNED,
                    SdkHttpResponseCode.BUSINESS_DEVICE_FORBIDDEN );

    /**
     * For this code only customer support is offered, with no account switch.
     */
    @NotNull
    private static final List<String> showCsOnly =
            CollectionsKt.listOf(SdkHttpResponseCode.BUSINESS_DEVICE_LOGIN_BANNED);

    private ErrorHandler() {}

    @JvmStatic
    public static final boolean showDialogBy(@Nullable String code, @Nullable String message) {

        boolean result = false;
        if (showCsAndSwitchAccount.contains(code)) {
            UCCommonTipDialog dialog = new UCCommonTipDialog();
            dialog.setTitleResId(true, R.string.sdk_tips_title);
            dialog.setCloseVisible(false);
            dialog.setDismissOnClick(false);
            // A null message becomes an empty string before it is set as the dialog content.
            dialog.setContent(message == null ? "" : message);
            // The FAQ action sits on the negative button here, leaving the positive button for
            // switching accounts.
            dialog.setNegativeButton(R.string.sdk_uc_btn_contactFaq, new UCCommonTipDialog.OnNegativeButtonClickListener() {
                @Override
                public void onClick(View view) {
                    FAQServiceManager.INSTANCE.openFaqHome();
                }
            });
            dialog.setPositiveButton(R.string.sdk_switch_account_button, new UCCommonTipDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick(View view) {
                    AccountProvider.showSwitchAccountPage();
                }
            });
            // IxriZaCore.getGameActivity must return a FragmentActivity, or this cast throws
            // ClassCastException.
            UCCommonTipDialog.show((FragmentActivity) IxriZaCore.getGameActivity(), dialog);
            result = true;
        } else if (showCsOnly.contains(code)) {
            UCCommonTipDialog dialog = new UCCommonTipDialog();
            dialog.setTitleResId(true, R.string.sdk_tips_title);
            dialog.setCloseVisible(false);
            dialog.setDismissOnClick(false);
            dialog.setContent(message);
            // With no switch option, the FAQ action takes the positive button slot.
            dialog.setPositiveButton(R.string.sdk_uc_btn_contactFaq, new UCCommonTipDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick(View view) {
                    FAQServiceManager.INSTANCE.openFaqHome();
                }
            });
            UCCommonTipDialog.show((FragmentActivity) IxriZaCore.getGameActivity(), dialog);
            // result stays false unless one of the two branches showed a dialog.
            result = true;
        }

        return result;
    }
}
