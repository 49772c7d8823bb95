/*
 * Static facade over AccountProviderService. Each method looks the service up through
 * RouterHelper.create on every call and forwards its arguments unchanged. When no service is
 * returned, void methods do nothing, so listeners passed to getUserVerifyType or checkUserDeletion
 * are never called. Getters fall back to defaults that differ from method to method.
 */
package com.ixriza.sdk.core.provider;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.callback.account.OnCheckUserDeletionListener;
import com.ixriza.sdk.callback.account.OnGetUserVerifyTypeListener;
import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.service.provider.AccountProviderService;

import java.util.Map;

public class AccountProvider {

    public static void showAccountDeletedHintDialog(Activity activity) {
        AccountProviderService service = RouterHelper.create(AccountProviderService.class);
        if (service != null) {
            service.showAccountDeletedHintDialog(activity);
        }
    }

    public static void showRestrictDialog(FragmentActivity activity, String description) {
        AccountProviderService service = RouterHelper.create(AccountProviderService.class);
        if (service != null) {
            service.showRestrictDialog(activity, description);
        }
    }

    /**
     * userInfo and listener go to the service as they are; nothing here checks them for null.
     */
    public static void getUserVerifyType(Activity activity, Map<String, Object> userInfo, OnGetUserVerifyTypeListener listener) {
        AccountProviderService service = RouterHelper.create(AccountProviderService.class);
        if (service != null) {
            service.getUserVerifyType(activity, userInfo, listener);
        }
    }

    public static void checkUserDeletion(Activity activity, Map<String, Object> userInfo, OnCheckUserDeletionListener listener) {
        AccountProviderService service = RouterHelper.create(AccountProviderService.class);
        if (service != null) {
            service.checkUserDeletion(activity, userInfo, listener);
        }
    }

    /**
     * Takes no Activity; the page opens on IxriZaCore's game activity.
     */
    public static void showSwitchAccountPage() {
        AccountProviderService service = RouterHelper.create(AccountProviderService.class);
        if (service != null) {
            service.showAccountSwitchPage(IxriZaCore.getGameActivity());
        }
    }

    public static void showSwitchAccountView(Activity activity) {
        AccountProviderService service = RouterHelper.create(AccountProviderService.class);
        if (service != null) {
            service.showSwitchAccountView(activity);
        }
    }

    public static void showStartNewGameView(Activity activity) {
        AccountProviderService service = RouterHelper.create(AccountProviderService.class);
        if (service != null) {
            service.showStartNewGameView(activity);
        }
    }

    /**
     * Both a missing service and a null result yield "", never null.
     */
    public static String getSessionId() {
        AccountProviderService service = RouterHelper.create(AccountProviderService.class);
        String result = "";
        if (service != null) {
            result = service.getSessionId();
        }
        return result != null ? result : "";
    }

    @NonNull
    public static String getUserId() {
        AccountProviderService service = RouterHelper.create(AccountProviderService.class);
        String result = "";
        if (service != null) {
            result = service.getUserId();
        }
        return result != null ? result : "";
    }

    /**
     * Returns "" only when no service exists; the service's own result, null included, is passed
     * through unchanged.
     */
    public static String getAccountInfo() {
        AccountProviderService service = RouterHelper.create(AccountProviderService.class);
        if (service != null) {
            return service.getAccountInfo();
        }
        return "";
    }

    /**
     * As with getAccountInfo, the service's result gets no null mapping.
     */
    public static String getRegisterChannel() {
        AccountProviderService service = RouterHelper.create(AccountProviderService.class);
        if (service != null) {
            return service.getRegisterChannel();
        }
        return "";
    }

    /**
     * Unlike the string getters, this yields null, not an empty map, when no service is found.
     */
    public static Map<String, Object> getLoginAccountInfoMap() {
        AccountProviderService service = RouterHelper.create(AccountProviderService.class);
        if (service != null) {
            return service.getLoginAccountInfoMap();
        }
        return null;
    }
}
