/*
 * Static facade over PushProviderService that queries push state; without a service both checks
 * answer false and the token is "".
 */
package com.ixriza.sdk.core.provider;

import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.service.provider.PushProviderService;

public class PushProvider {
    public static boolean isAvailable() {
        PushProviderService service = RouterHelper.create(PushProviderService.class);
        if (service != null) {
            return service.isAvailable();
        }
        return false;
    }

    public static boolean isNotificationEnable() {
        PushProviderService service = RouterHelper.create(PushProviderService.class);
        if (service != null) {
            return service.isNotificationEnable();
        }
        return false;
    }

    /**
     * A null token from the service is also mapped to "", so callers never see null.
     */
    public static String getPushToken() {
        PushProviderService service = RouterHelper.create(PushProviderService.class);
        String result = "";
        if (service != null) {
            result = service.getPushToken();
        }
        return result != null ? result : "";
    }
}
