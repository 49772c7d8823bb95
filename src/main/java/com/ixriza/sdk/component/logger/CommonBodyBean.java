/*
 * Plain holder for the shared request parameters, split into an app part and a device part, which
 * BodyFactory.getCommonLogInfoBean fills field by field.
 */
package com.ixriza.sdk.component.logger;

/**
 * 公参对象(日志接口专用)
 */
public class CommonBodyBean {

    /**
     * Both nested beans are created with the object, so callers can assign their fields without
     * null checks.
     */
    public AppInfoBean appInfo = new AppInfoBean();
    public DeviceInfoBean deviceInfo = new DeviceInfoBean();

    /**
     * App的属性类(日志接口专用)
     */
    public static class AppInfoBean {
        public String appLang;//应用语言
        public String version;
        public String packageName;
        public String channel;
    }

    /**
     * 设备属性类(日志接口专用)
     */
    public static class DeviceInfoBean {
        public String androidid;
        public String jailbreak;
        public String imei;
        public String sn;
        public String userAgent;
        public String mac;
        public String osVersion;
        public String cpu;
        public String network;
        public String deviceModel;
        public String deviceLang;
        public String mem;
        public String fullStorage;
        public String freeStorage;
        /**
         * Screen sizes and threadLimit are numeric, while every other device field is a string.
         */
        public int screenWidth;
        public int screenHeight;
        public String timezone;
        public String carrier;
        public long threadLimit;
    }

}
