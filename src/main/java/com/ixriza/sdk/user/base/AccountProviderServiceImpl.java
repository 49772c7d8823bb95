/*
 * Exposes the account module to other modules as an AccountProviderService registered under an
 * ARouter path, so callers find it by route instead of by class. Most methods delegate to
 * AccountManager, AccountDeleteManager, UserCallbackManager, LoginManager or RestrictHandler. The
 * switch-account and start-new-game entries share one flow: preview builds only show a toast;
 * otherwise the in-memory account is required, and showSwitchView either asks a guest to confirm
 * or routes straight away, passing the bundle only in landscape.
 */
package com.ixriza.sdk.user.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonParseException;
import com.ixriza.sdk.callback.account.OnCheckUserDeletionListener;
import com.ixriza.sdk.callback.account.OnGetUserVerifyTypeListener;
import com.ixriza.sdk.component.util.ToastUtil;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.service.provider.AccountProviderService;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.util.RouteUtil;
import com.ixriza.sdk.user.ui.UCCommonTipDialog;

import java.util.Map;

/******************************************************
 * 类描述： 提供账号的getInfo类
 *******************************************************/
@Route(path = "/omt_sdk_account_base/action")
public class AccountProviderServiceImpl implements AccountProviderService {
    /**
     * Guests get a warning dialog before routing, and other accounts route directly; the guest
     * path casts the activity to FragmentActivity, so another Activity type would throw
     * ClassCastException there.
     */
    private static void showSwitchView(final Activity activity, final AccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }
        // Built once here and captured by the positive-button listener, so both branches pass the
        // same bundle in landscape.
        final Bundle bundle = new Bundle();
        bundle.putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        if (accountInfo.isGuest()) {
            final UCCommonTipDialog commonTipDialog = new UCCommonTipDialog();
            commonTipDialog.setTitleResId(true, R.string.sdk_warning_title);
            commonTipDialog.setContentResId(R.string.sdk_switch_account_for_no_data_tooltip);
            commonTipDialog.setPositiveButton(R.string.sdk_confirm_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        RouteUtil.open(activity, StringFog.decrypt("", ""), bundle, true);
                    } else {
                        RouteUtil.open(activity, StringFog.decrypt("", ""), null, true);
                    }
                }
            });
            // The cancel handler is empty, so choosing cancel routes nowhere.
            commonTipDialog.setNegativeButton(R.string.sdk_cancel_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            UCCommonTipDialog.show((FragmentActivity) activity, commonTipDialog);
        } else {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RouteUtil.open(activity, StringFog.decrypt("", ""), bundle, true);
            } else {
                RouteUtil.open(activity, StringFog.decrypt("", ""), null, true);
            }
        }
    }

    @Override
    public void checkUserDeletion(Activity activity, Map<String, Object> params, OnCheckUserDeletionListener listener) {
        AccountDeleteManager.getInstance().checkUserDeletion(activity, params, listener);
    }

    @Override
    public void exit() {
        UserCallbackManager.getInstance().onExit();
    }

    @Override
    public String getAccountInfo() {
        return AccountManager.getInstance().getAccountStrFromSp();
    }

    @Override
    public Map<String, Object> getLoginAccountInfoMap() {
        AccountInfo accountInfo = AccountManager.getInstance().getLoginedAccount();
        if (accountInfo == null) {
            accountInfo = AccountManager.getInstance().getAccountFromSp();
        }

        if (accountInfo != null) {
            try {
                return AccountInfo.parseAccountInfoToMap(accountInfo);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getRegisterChannel() {
        // Always returns "" here.
        return "";
    }

    @Override
    public String getSessionId() {
        return AccountManager.getInstance().getSessionId();
    }

    @Override
    public String getUserId() {
        return AccountManager.getInstance().getUserId();
    }

    @Override
    public void getUserVerifyType(Activity activity, Map<String, Object> params, OnGetUserVerifyTypeListener listener) {
        AccountDeleteManager.getInstance().getUserVerifyType(activity, params, listener);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void reLogin() {
        UserCallbackManager.getInstance().onUserReload();
    }

    @Override
    public void showAccountDeletedHintDialog(Activity activity) {
        // Sets the stored login-error flag to true before the notice is shown, so
        // getV3LoginBusinessError reports true from this point on.
        AccountManager.getInstance().saveV3LoginBusinessError(true);

        LoginManager.getInstance().showDialog(activity,
                R.string.sdk_uc_warmPrompt_title,
                null,
                null,
                R.string.sdk_uc_account_deleted_message,
                true,
                true);
    }

    @Override
    public void showAccountSwitchPage(@Nullable Activity activity) {
        // A null activity is ignored; otherwise the route gets a bundle with one string entry and
        // two int entries.
        if (null != activity) {
            Bundle bundle = new Bundle();
            bundle.putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            bundle.putInt(StringFog.decrypt("", ""), 1);
            bundle.putInt(StringFog.decrypt("", ""), 3);
            RouteUtil.open(activity, StringFog.decrypt("", ""), bundle, true);
        }
    }

    @Override
    public void showRestrictDialog(Activity activity, String errorInfo) {
        // Casts to FragmentActivity, so callers must pass one.
        RestrictHandler.showRestrictDialog((FragmentActivity) activity, errorInfo, false);
    }

    @Override
    public void showStartNewGameView(final Activity activity) {
        // Preview builds stop here with a toast and never reach the account check.
        if (SDKConfigManager.isPreViewVersion()) {
            ToastUtil.showToastShort(activity, R.string.sdk_uc_visitoronly_toast);
            return;
        }
        // Uses only the in-memory account: after AccountManager.clear() this shows the failure
        // toast even if an account is still stored.
        AccountInfo accountInfo = AccountManager.getInstance().getLoginedAccount();
        if (accountInfo != null) {
            showSwitchView(activity, accountInfo);
        } else {
            ToastUtil.showToastShort(activity, R.string.sdk_failed_to_retrieve_data_tooltip);
        }
    }

    /**
     * Same body as showStartNewGameView, so both entry points behave identically.
     */
    @Override
    public void showSwitchAccountView(final Activity activity) {
        if (SDKConfigManager.isPreViewVersion()) {
            ToastUtil.showToastShort(activity, R.string.sdk_uc_visitoronly_toast);
            return;
        }
        AccountInfo accountInfo = AccountManager.getInstance().getLoginedAccount();
        if (accountInfo != null) {
            showSwitchView(activity, accountInfo);
        } else {
            ToastUtil.showToastShort(activity, R.string.sdk_failed_to_retrieve_data_tooltip);
        }
    }
}
