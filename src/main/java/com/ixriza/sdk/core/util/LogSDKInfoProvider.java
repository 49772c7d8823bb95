/*
 * Supplies the logger with the facts each remote log carries. App id, SDK version and language
 * come from the core, device and ad ids from the identifier module, user and player ids from the
 * account and player managers, and the channel from the SDK config. Each getter reads its source
 * on every call, so a log shows the values current when it is built.
 */
package com.ixriza.sdk.core.util;

import android.app.ActivityManager;

import com.ixriza.sdk.component.logger.SDKInfoProvider;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.core.gameplayer.GamePlayerInfoManager;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;

/** The SDK, app and player facts that each remote log carries, read when the log is made. */
public class LogSDKInfoProvider implements SDKInfoProvider {
    @Override
    public String getAppId() {
        return IxriZaCore.getGameAppId();
    }

    @Override
    public String getAdId() {
        return IxriZaIdentifierV2.getInstance().getAdIdSync();
    }

    @Override
    public String getLtDeviceId() {
        return IxriZaIdentifierV2.getInstance().getDeviceId();
    }

    @Override
    public String getSdkVersion() {
        return IxriZaCore.getSdkVersion();
    }

    @Override
    public String getSdId() {
        return IxriZaIdentifierV2.getInstance().getSdId();
    }

    @Override
    public String getUserId() {
        return AccountProvider.getUserId();
    }

    @Override
    public String getGamePlayerId() {
        return GamePlayerInfoManager.getInstance().getGamePlayerInfo().getPlayerId();
    }

    @Override
    public String getAppLang() {
        return IxriZaCore.getGameLanguageStr();
    }

    @Override
    public String getAppInfoChannel() {
        return SDKConfigManager.getChannel();
    }

    /** The app is in the background when no activity of it is in the foreground. */
    @Override
    public boolean isInBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the given object for this process only; any importance other than
        // foreground, such as visible or cached, counts as background.
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
