/*
 * Static entry point that finds EntryProviderService through RouterHelper.create and forwards
 * third-party login requests; without a service both overloads silently do nothing.
 */
package com.ixriza.sdk.core.provider;

import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.service.provider.EntryProviderService;

public class EntryProvider {

    public static void openThirdPartyLoginActivity(boolean isLogin) {
        EntryProviderService service = RouterHelper.create(EntryProviderService.class);
        if (service != null) {
            service.openThirdPartyLoginActivity(isLogin);
        }
    }

    /**
     * Variant that carries ga_action_name through to the service unchanged.
     */
    public static void openThirdPartyLoginActivity(boolean isLogin, String ga_action_name) {
        EntryProviderService service = RouterHelper.create(EntryProviderService.class);
        if (service != null) {
            service.openThirdPartyLoginActivity(isLogin, ga_action_name);
        }
    }
}
