/*
 * An ARouter-registered provider that forwards non-sensitive events to the CTK library. init must
 * run first to prepare the non-sensitive HTTP request manager. reportNonsensitive passes the event
 * name and optional params to CTKLibrary and logs any Exception instead of rethrowing it.
 */
package com.ixriza.sdk.report.ctk;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.ctk.CTKLibrary;
import com.ixriza.ctk.http.NonsensitiveHttpRequestManager;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.service.provider.NonsensitiveReportProviderService;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Non-sensitivity CTK statistics
 */
@Route(path = "/omt_sdk_report_ctk_nonsensitive/init")
public final class NonsensitiveCtkReportInstance implements NonsensitiveReportProviderService {

    @Override
    public void init(@Nullable Context context) {
        NonsensitiveHttpRequestManager.getInstance().init();
    }

    @Override
    public void reportNonsensitive(@NotNull String eventName, @Nullable Map<String, Object> params) {
        // Throws at once when eventName is null. params may be null and is passed on unchanged.
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        try {
            CTKLibrary.getInstance().reportNonSensitive(eventName, params);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }
}
