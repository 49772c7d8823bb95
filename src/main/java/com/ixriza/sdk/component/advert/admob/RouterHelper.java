/*
 * Static helpers that look up services and navigate to paths through the RouterClient singleton.
 * create and navigate return null when the router throws. navigateAs returns null when the result
 * is not an instance of the requested class.
 */
package com.ixriza.sdk.component.advert.admob;

import android.util.Log;

/**
 * 路由帮助类
 */
public class RouterHelper {

    /**
     * 通过class引用创建对象
     *
     * @param service 接口类
     */
    public static <T> T create(Class<? extends T> service) {
        try {
            return RouterClient.getInstance().obtainService(service);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        return null;
    }

    /**
     * 导航到指定页面
     *
     * @param path 路径
     */
    public static Object navigate(String path) {
        try {
            return RouterClient.getInstance().build(path).navigation();
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        return null;
    }

    /**
     * 通过该方法转换目标获取失败会返回Null，可根据返回值的引用做出逻辑判断。
     */
    public static <T> T navigateAs(String path, Class<T> clz) {
        // Unlike the other two methods, this one lets router exceptions reach the caller; a null
        // clz always yields null.
        Object object = RouterClient.getInstance().build(path).navigation();
        if (clz != null && clz.isInstance(object)) {
            return (T) object;
        }
        return null;
    }
}
