package com.ixriza.sdk.push.base;

import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.push.base.model.PushInfo;
import com.ixriza.sdk.push.base.model.ReceivedPushData;
import com.ixriza.sdk.service.provider.NetDiagProviderService;

/**
 * Carries out what a silent push (no notification) or a tapped push asks of the SDK: a network
 * diagnosis with the configs in its data. Other actions are the game's and are left alone.
 */
public final class SilentPushHandler {
    private SilentPushHandler() {
    }

    /** A silent push as it arrived. */
    public static void handle(ReceivedPushData pushData) {
        if (pushData == null || pushData.getPushInfo() == null) {
            return;
        }
        PushInfo.CustomInfo customInfo = pushData.getPushInfo().getCustomInfo();
        if (customInfo != null && PushUtil.ACTION_NET_DIAGNOSE.equals(customInfo.getAction())) {
            NetDiagProviderService service = RouterHelper.create(NetDiagProviderService.class);
            if (service != null) {
                service.startDetectBySilentPush(customInfo.getData());
            }
        }
    }

    /** The custom info of a tapped push. */
    public static void handle(PushInfo.CustomInfo customInfo) {
        if (customInfo != null && PushUtil.ACTION_NET_DIAGNOSE.equals(customInfo.getAction())) {
            NetDiagProviderService service = RouterHelper.create(NetDiagProviderService.class);
            if (service != null) {
                service.startDetectByPush(customInfo.getData());
            }
        }
    }
}
