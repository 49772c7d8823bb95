package com.ixriza.sdk.core;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixriza.sdk.core.config.SDKConfig;

/** An SDK module that the router loads by its init route and starts with the SDK's config. */
public interface IModuleService extends IProvider {
    void initModule(Activity activity, SDKConfig sdkConfig);
}
