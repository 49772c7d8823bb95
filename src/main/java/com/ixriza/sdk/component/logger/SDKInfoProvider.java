package com.ixriza.sdk.component.logger;

/**
 * Supplies the SDK, app and player info that each log carries. The SDK's core hands one to
 * IxriZaLogger.init / setSDKInfoProvider.
 */
public interface SDKInfoProvider {
    String getAppId();

    String getAdId();

    String getLtDeviceId();

    String getSdkVersion();

    String getSdId();

    String getUserId();

    String getGamePlayerId();

    String getAppLang();

    String getAppInfoChannel();

    boolean isInBackground();
}
