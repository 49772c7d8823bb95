/*
 * Module entry registered with ARouter under a route path. initModule starts the v2 reporting
 * components in this order: SIPManager, then ConfigManager, then SDKDataTransHub. The
 * Context-based init does nothing.
 */
package com.ixriza.sdk.report.base;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.core.IModuleService;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.report.base.v2.base.core.ConfigManager;
import com.ixriza.sdk.report.base.v2.base.core.SIPManager;
import com.ixriza.sdk.report.base.v2.sdk.SDKDataTransHub;

@Route(path = "/omt_sdk_report_base/init")
public class ReportBaseModuleService implements IModuleService{
    @Override
    public void initModule(Activity activity, SDKConfig sdkConfig) {
        SIPManager.init();
        ConfigManager.init();
        SDKDataTransHub.init();
    }

    @Override
    public void init(Context context) {}
}
