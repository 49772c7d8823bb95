/*
 * Collects device, app and player details into a flat map with short keys for event payloads. One
 * shared instance exists: init(Context) reads fixed hardware and app values once into fields and
 * keeps the context. getDeviceModelMap then mixes those cached fields with values read fresh on
 * each call (ad ids, free storage, network, battery, volume, free memory, and player and app
 * settings from CTKLibrary). Because several of those reads use the stored context, init should
 * run first, and isInitialized reports whether it has. Every key is put on every call; missing
 * strings mostly become "" or "0".
 */
package com.ixriza.ctk.model;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import com.ixriza.ctk.CTKLibrary;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.gameplayer.GamePlayerInfo;
import com.ixriza.sdk.core.gameplayer.GamePlayerInfoManager;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;
import com.ixriza.sdk.report.base.v2.base.util.CTKConfigUtil;
import com.ixriza.sdk.report.ctk.DeviceInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class DeviceModel {

    /**
     * 平台
     */
    private int platform;

    /**
     * 安卓id
     */
    private String androidId;
    /**
     * user agent
     */
    private String userAgent;
    /**
     * sn
     */
    private String sn;
    /**
     * 是否越狱
     */
    private int jailbreak;
    /**
     * 系统版本
     */
    private String osVersion;
    /**
     * CPU 型号
     */
    private String cpu;
    /**
     * CPU 类型
     */
    private String cpuType = "";
    /**
     * 内存
     */
    private long mem;
    /**
     * 存储总量
     */
    private long stg;
    /**
     * 设备具体型号，如：小米4
     */
    private String deviceModel;
    /**
     * 屏幕高度 像素
     */
    private int screenHeight;
    /**
     * 屏幕宽度 像素
     */
    private int screenWidth;
    /**
     * 最大音量 百分比
     */
    private int totalVolume;
    /**
     * 主板类型，如：MT6735
     */
    private String board;
    /**
     * 基带版本
     */
    private String basebandVersion;
    /**
     * 设备指纹
     */
    private String deviceFingerprint;
    /**
     * 应用包名
     */
    private String packageName;


    private String imei;


    /**
     * Starts true and is overwritten by init; sent as push_on 1 or 0.
     */
    private boolean isPushOn = true;//是否允许通知

    /**
     * Set in init and used by getDeviceModelMap for network, carrier, battery, volume and memory
     * reads.
     */
    private Context context;

    /**
     * Becomes true only at the end of init.
     */
    private boolean initialized = false;

    /**
     * Private so that SingletonHolder creates the only instance.
     */
    private DeviceModel() {
    }

    /**
     * The instance is created once, during JVM class initialisation of SingletonHolder, the first
     * time it is requested.
     */
    public static DeviceModel getInstance() {
        return SingletonHolder.getInstance2();
    }

    /**
     * Builds a new map on each call, so callers may change it without affecting later results.
     */
    public Map<String, Object> getDeviceModelMap() {

        Map<String, Object> info = new HashMap<String, Object>();

           /* 平台: android - 1 */
        info.put("platform", platform);
        /* Advertisement ID 安卓广告ID */
        String adid = IxriZaIdentifierV2.getInstance().getRealTimeAdId();
        // An empty or null ad id becomes "", otherwise it is uppercased; for example "ab-12"
        // becomes "AB-12".
        if (TextUtils.isEmpty(adid)) {
            adid = "";
        } else {
            adid = adid.toUpperCase();
        }

        info.put("ad_id", adid);
        /* android_id 安卓设备唯一标识 */
        info.put("android_id", androidId == null ? "" : androidId);
        /* ua -- 浏览器标识 */
        info.put("ua", userAgent == null ? "" : userAgent);
        /* jbk -- 是否越狱 */
        info.put("jbk", jailbreak);
        /* os -- OS 版本号 */
        info.put("os", osVersion);
        /* cpu -- cpu 型号 */
        info.put("cpu", cpu);
        /* cpu_type -- CPU 类型 */
        info.put("cpu_type", cpuType);
        /* mem -- memory GB 内存 */
        info.put("mem", mem);
        /* model  设备具体型号 */
        info.put("model", deviceModel == null ? "" : deviceModel);
        /* stg -- 磁盘存储 */
        info.put("stg", stg);
        /* usg -- 已使用的磁盘 */
        info.put("usg", stg - DeviceInfoUtil.getAvailableStorage());
        /* hgt -- 屏幕高度像素 */
        info.put("hgt", screenHeight);
        /* wdt -- 屏幕宽度像素 */
        info.put("wdt", screenWidth);
        /* tz -- 时区 */
        info.put("tz", DeviceInfoUtil.getTimeZone());
        /* utm */
        info.put("utm", "");
        /* fp */
        info.put("fp", "");
        String deviceLang = CTKLibrary.getInstance().getDeviceLang();
        if (TextUtils.isEmpty(deviceLang)) {
            deviceLang = "";
        }
        /* dla -- 设备语言，如：en */
        info.put("dla", deviceLang);
        /* net -- 网络状态 */
        info.put("net", DeviceInfoUtil.getNetworkType(context));/* 注意参数 context */
        /* carrier -- 运营商 */
        info.put("carrier", DeviceInfoUtil.getCarrier(context));/* 注意参数 context */
        /* ifid -- ios 才用 */
        info.put("ifid", "");
        /* ltid -- 渠道号 */
        String ltid = CTKLibrary.getInstance().getLtid();
        // Only null is replaced here, so an empty ltid is sent as empty.
        if (ltid == null) ltid = "";
        info.put("ltid", ltid);
        /* batsts -- 电池状态 */
        info.put("batsts", DeviceInfoUtil.getBatteryStatus(context));/* 注意参数 context */
        /* batlvl -- 剩余电量百分比 */
        info.put("batlvl", DeviceInfoUtil.getBatteryLevel(context));/* 注意参数 context */
        /* vol -- 当前音量 百分比 */
        info.put("vol", DeviceInfoUtil.getCurrentVolume(context));/* 注意参数 context */
        /* tvol -- 最大音量 百分比 */
        info.put("tvol", totalVolume);
        /* board -- 主板类型，如：MT6735 */
        info.put("board", board);
        /* bbv -- 基带版本 */
        info.put("bbv", basebandVersion);
        /* ssid -- SSID wifi名称 */
        info.put("ssid", "");
        /* dfp -- Device Fingerprint */
        info.put("dfp", "");
        // A missing CTK version is sent as "0".
        String cv = CTKConfigUtil.getCtkVersion();
        if (TextUtils.isEmpty(cv)) {
            cv = "0";
        }

        /* cv  CTK版本号*/
        info.put("cv", cv);
        /* bundleid -- 包名 */
        info.put("bundleid", packageName);
        /* if_version */
        info.put("if_version", "");

        // The sd id is treated like the ad id: empty becomes "", otherwise it is uppercased.
        String sdid = IxriZaIdentifierV2.getInstance().getSdIdSync();
        if (TextUtils.isEmpty(sdid)) {
            sdid = "";
        } else {
            sdid = sdid.toUpperCase();
        }

        info.put("sdid", sdid);
        /* manufacturer -- 生产商名字  如：Xiaomi */
        info.put("manufacturer", Build.MANUFACTURER);
        /* available_mem -- 剩余内存 */
        info.put("available_mem", DeviceInfoUtil.getAvailableMemory(context));/* 注意参数 context */
        /* regionid -- 大区id */
        GamePlayerInfo info1 = GamePlayerInfoManager.getInstance().getGamePlayerInfo();
        // "0" when no player info has been set.
        info.put("regionid", info1 == null ? "0" : info1.getZoneid());
        /* kid -- 国家id */
        String kid = CTKLibrary.getInstance().getKingdomId();
        // Id and version fields below fall back to "0" when empty, while text fields fall back to
        // "".
        if (TextUtils.isEmpty(kid)) {
            kid = "0";
        }
        info.put("kid", kid);
        /* aid -- 公会id */
        String aid = CTKLibrary.getInstance().getAllianceId();
        if (TextUtils.isEmpty(aid)) {
            aid = "0";
        }
        info.put("aid", aid);
        /* uid -- userId  */
        String uid = CTKLibrary.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) {
            uid = "0";
        }
        info.put("uid", uid);
        /* channel -- 渠道 */
        String ch = CTKLibrary.getInstance().getChannel();
        // Only null is replaced, as with ltid.
        if (ch == null) ch = "";
        info.put("channel", ch);
        /* 游戏语言 */
        String gameLang = CTKLibrary.getInstance().getGameLang();
        if (TextUtils.isEmpty(gameLang)) {
            gameLang = "";
        }
        info.put("gla", gameLang);
        /* sdk版本号 */
        String sv = CTKLibrary.getInstance().getSdkVersion();
        if (TextUtils.isEmpty(sv)) {
            sv = "0";
        }
        info.put("sv", sv);
        /* 应用版本号 */
        String apv = CTKLibrary.getInstance().getAppVersion();
        if (TextUtils.isEmpty(apv)) {
            apv = "0";
        }
        info.put("apv", apv);
        /* 游戏版本号 */
        String gv = CTKLibrary.getInstance().getGameVersion();
        if (TextUtils.isEmpty(gv)) {
            gv = "0";
        }
        info.put("gv", gv);
        /* GL render */
        String renderer = CTKLibrary.getInstance().getGlRender();
        // The three GL values fall back to "" only when null.
        if (null == renderer) {
            renderer = "";
        }
        info.put("gl_renderer", renderer);
        /* GL version */
        String glVersion = CTKLibrary.getInstance().getGlVersion();
        if (null == glVersion) {
            glVersion = "";
        }
        info.put("gl_version", glVersion);
        /* GL vendor */
        String vendor = CTKLibrary.getInstance().getGlVendor();
        if (null == vendor) {
            vendor = "";
        }
        info.put("gl_vendor", vendor);

        // idfv is never assigned here, so it is always sent empty.
        String idfv = "";
        String oaid = "";
        String uuid = "";
        String cacheAdId = "";
        // oaid is filled only when isChinaV2 is true; it reads the same real-time ad id as ad_id
        // but is not uppercased.
        if (IxriZaCore.isChinaV2()) {
            oaid = IxriZaIdentifierV2.getInstance().getRealTimeAdId();
        }
        uuid = IxriZaIdentifierV2.getInstance().getUUID();
        cacheAdId = IxriZaIdentifierV2.getInstance().getAdIdSync();

        info.put("idfv", idfv == null ? "" : idfv);
        info.put("oaid", TextUtils.isEmpty(oaid) ? "" : oaid);
        info.put("uuid", TextUtils.isEmpty(uuid) ? "" : uuid);
        // The cached ad id is uppercased like ad_id and sdid.
        info.put("cache_ad_id", TextUtils.isEmpty(cacheAdId) ? "" : cacheAdId.toUpperCase());
        info.put("push_on", isPushOn ? 1 : 0);
        info.put("radiov",  "");
        return info;
    }


    /**
     * 初始化变量
     */
    public void init(Context context) {
        // The context is stored first because getDeviceModelMap needs it for its per-call reads.
        this.context = context;
        platform = 1;
        androidId = DeviceInfoUtil.getAndroidId(context);
        userAgent = DeviceInfoUtil.getUserAgent();
        sn = DeviceInfoUtil.getSerialNumber(context);
        jailbreak = DeviceInfoUtil.getJailbreakFlag();
        osVersion = DeviceInfoUtil.getOsVersion();
        cpu = DeviceInfoUtil.getCpuModel();
        cpuType = DeviceInfoUtil.getCpuType();
        // Null is replaced so that cpu_type is never null in the map.
        if (null == cpuType) {
            cpuType = "";
        }
        mem = DeviceInfoUtil.getTotalMemory();
        stg = DeviceInfoUtil.getTotalStorage();
        deviceModel = DeviceInfoUtil.getDeviceModel();
        Point p = DeviceInfoUtil.getScreenSize(context);
        // A null screen size gives 0 for both width and height.
        screenWidth = null == p ? 0 : p.x;
        screenHeight = null == p ? 0 : p.y;
        totalVolume = DeviceInfoUtil.getMaxVolume(context);
        basebandVersion = DeviceInfoUtil.getBasebandVersion();
        // When the main baseband read is empty, the fallback source is tried.
        if (TextUtils.isEmpty(basebandVersion)) {
            basebandVersion = DeviceInfoUtil.getFallbackBasebandVersion();
        }
        board = DeviceInfoUtil.getBoard();
        deviceFingerprint = DeviceInfoUtil.getDeviceFingerprint();
        packageName = DeviceInfoUtil.getPackageName(context);

        // Read once here, so a later change to the notification setting is not seen until init
        // runs again.
        isPushOn = DeviceInfoUtil.isNotificationEnabled(context);
        // Set last, so the flag is true only after every field above has been assigned.
        initialized = true;
    }


    public boolean isInitialized() {
        return initialized;
    }


    /**
     * 单例实现
     */
    public static class SingletonHolder {
        private static final DeviceModel INSTANCE = new DeviceModel();

        private SingletonHolder() {
        }

        public static DeviceModel getInstance2() {
            return INSTANCE;
        }
    }
}
