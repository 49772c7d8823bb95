/*
 * Module entry reached through its router path. When the SDK initialises modules, it registers a
 * new FirebasePush as PushManager's push instance, passing true as the second argument.
 */
package com.ixriza.sdk.push.firebase;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.core.IModuleService;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.push.base.PushManager;

/** The Firebase push module: makes Firebase the push provider and fetches its token. */
@Route(path = "/omt_sdk_push_firebase/init")
public class PushFirebaseModuleService implements IModuleService {
    @Override
    public void initModule(Activity activity, SDKConfig config) {
        // Each initModule call registers a fresh FirebasePush instance.
        PushManager.getInstance().registerPushInstance(new FirebasePush(), true);
    }

    /**
     * The router's own init needs nothing; the work is done in initModule.
     */
    @Override
    public void init(Context context) {
    }
}
