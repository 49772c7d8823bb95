package com.ixriza.sdk.component.advert.admob;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/** The SDK's module router, over ARouter: module services by route path or by interface. */
public final class RouterClient {
    private static final RouterClient INSTANCE = new RouterClient();

    private RouterClient() {
    }

    public static RouterClient getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        ARouter.init(application);
    }

    public static void enableLogging() {
        ARouter.openLog();
    }

    public static void enableDebugMode() {
        ARouter.openDebug();
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public <T> T obtainService(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
