/*
 * Bridges Lua game code to an advertising SDK for rewarded ads, covering user consent, SDK
 * start-up, preloading and showing. Lua passes URL-encoded JSON strings in, and each result goes
 * back as a JSON string posted to a named global Lua function on the GL thread. Start-up has an
 * order: prepareInitConfiguration stores the activity, optional debug settings are stored next,
 * then initConfigurationWithConsent gathers consent and tryInitConfiguration starts the SDK once
 * requests are allowed. The single instance holds the shared flags, and hasCache links preload
 * results, isReady and ad presentation.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixriza.sdk.component.advert.OMTAdConsent;
import com.ixriza.sdk.component.advert.IxriZaAdvert;
import com.ixriza.sdk.component.advert.base.consent.AbsConsent;
import com.ixriza.sdk.component.advert.base.exception.AdvertError;
import com.ixriza.sdk.component.advert.base.listener.OnAdPreloadResultCallback;
import com.ixriza.sdk.component.advert.base.listener.OnInitCompleteCallback;
import com.ixriza.sdk.component.advert.base.listener.OnShowRewardAdCallback;
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd;
import com.ixriza.sdk.component.advert.base.model.AdPreloadInfo;
import com.ixriza.sdk.component.advert.base.model.AdPreloadResult;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All public entry points are static and act on the single eagerly created sAdManager, so every
 * flag here lives for the whole process rather than per activity.
 */
public class AdSDKManager {
    // 广告联盟的 init 结果
    private boolean isInitSuccess = false;

    // 是否已经初始化了用户协议页面，用于控制重复初始化
    private boolean hasConsentInitialized = false;

    // 用户协议页面是否允许请求广告
    private boolean isConsentInitSuccess = false;

    // 设置测试用数据
    private int adDebugGeography = 0;

    // 广告是否已经缓存了
    private boolean hasCache = false;

    // 测试设备 IDs
    private List<String> testDeviceIds = new ArrayList<>();

    // 预加载的 id 信息
    private String cacheUnitIDs = "";

    // 唯一单例
    private static AdSDKManager sAdManager = new AdSDKManager();

    // 唯一 cocos 单例
    private static Cocos2dxActivity instance;

    /**
     * Returns the instance created when the class loads, so it exists even before any activity has
     * been stored.
     */
    public static AdSDKManager sharedInstance() {
        return sAdManager;
    }

    /**
     * Private so that sAdManager stays the only instance.
     */
    private AdSDKManager() {

    }

    /**
     * Undoes URL encoding with UTF-8, so "%7B%22a%22%3A1%7D" becomes {"a":1} and a "+" becomes a
     * space. On any failure it prints the stack trace and returns null, and each JSON-reading
     * caller passes that result straight into new JSONObject.
     */
    public static String decodeParameter(String param) {
        try {
            return URLDecoder.decode(param, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies six fields of the ad into a new object that each show callback then extends with a
     * state. If a put throws, the fields added so far are kept and the object is still returned.
     */
    public static JSONObject genRewardedAdJsonData(@NonNull ADRewardedAd rewardedAd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adUnitID", rewardedAd.getAdUnitID());
            jsonObject.put("type", rewardedAd.getType());
            jsonObject.put("amount", rewardedAd.getAmount());
            jsonObject.put("adNetworkClassName", rewardedAd.getAdNetworkClassName());
            jsonObject.put("adForm", rewardedAd.getAdForm());
            jsonObject.put("adPlatform", rewardedAd.getAdPlatform());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns a random type 4 UUID as a 36-character string; no state here is read or changed.
     */
    public static String genUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Asks the consent class, using the stored activity, whether ads may be requested now;
     * tryInitConfiguration uses this same check as its gate.
     */
    public static boolean getIsCanRequestAds() {
        return OMTAdConsent.canRequestAds(instance);
    }

    /**
     * Reports the value last stored by the SDK init callback; it stays false until that callback
     * runs, and also after a failed init.
     */
    public static boolean getIsInitSuccess() {
        return sAdManager.isInitSuccess;
    }

    /**
     * Asks the consent class, using the stored activity, whether privacy options are required;
     * nothing held here changes.
     */
    public static boolean getIsPrivacyOptionsRequired() {
        return OMTAdConsent.isPrivacyOptionsRequired(instance);
    }

    /**
     * The guard only trips once tryInitConfiguration has seen that ads may be requested, so while
     * consent still blocks requests, every call gathers consent again.
     */
    public static void initConfigurationWithConsent() {
        if (sAdManager.hasConsentInitialized) {
            return;
        }

        String deviceID = null;

        // Only the first stored test device is passed to consent gathering, so setTestDevices has
        // to run before this call for it to count.
        if (sAdManager.testDeviceIds.size() > 0) {
            deviceID = sAdManager.testDeviceIds.get(0);
        }

        // adDebugGeography is read at this moment, so setAdDebugGeography must come earlier to
        // affect this request.
        OMTAdConsent.gatherConsentInfo(
                instance,
                false,
                sAdManager.adDebugGeography,
                deviceID,
                new AbsConsent.OnCompletionHandler() {
                    @Override
                    public void onCompletion(boolean success, int errorCode, String errorMessage) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("success", success);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Lua hears the outcome whether it succeeded or not, as {"success":true}
                        // or {"success":false}; the string is built here and captured by the
                        // runnable that calls Lua on the GL thread.
                        String data = jsonObject.toString();

                        instance.runOnGLThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
                                                "adSDKManager_initWithConsentCallback", data);
                                    }
                                });

                        // tryInitConfiguration re-checks canRequestAds and its own once-only flag,
                        // so this call and the one below can never start the SDK twice.
                        if (success) {
                            // 同意请求广告之后就可以开始初始化一些必须的配置了
                            sAdManager.tryInitConfiguration();
                        }
                    }
                });

        // Also tried right away, so when consent from an earlier session already allows requests
        // the SDK starts without waiting for gathering to finish; otherwise it does nothing yet.
        sAdManager.tryInitConfiguration();
    }

    /**
     * Returns the shared cache flag, which any preload result with a count above zero sets and
     * which presenting an ad clears.
     */
    public static boolean isReady(String postID, String type, String platform) {
        return sAdManager.hasCache;
    }

    /**
     * Runs on the UI thread. It expects URL-encoded JSON such as {"unitIds":["u1","u2"]}; each id
     * becomes one preload entry, and every unit's result is sent to Lua as a separate call.
     */
    public static void preloadWithinfos(String unitIds) {
        instance.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 传入相同的广告单元不产生预加载行为
                            if (unitIds.compareTo(sAdManager.cacheUnitIDs) == 0) {
                                IxriZaAdvert.startPreload();
                                return;
                            }

                            // Stored before decoding and parsing, so a later identical string
                            // takes the early path above even if this parse throws.
                            sAdManager.cacheUnitIDs = unitIds;

                            String param = decodeParameter(unitIds);
                            JSONObject rootObject = new JSONObject(param);
                            JSONArray jsonArray = rootObject.getJSONArray("unitIds");

                            List<AdPreloadInfo> infos = new ArrayList<>();

                            if (jsonArray != null) {
                                int len = jsonArray.length();
                                for (int i = 0; i < len; i++) {
                                    // Each id is taken as given and paired with a null second
                                    // argument.
                                    String adUnitId = jsonArray.getString(i);
                                    // 下发具体预加载信息
                                    infos.add(new AdPreloadInfo(adUnitId, null));
                                }

                                // An empty unitIds array still reaches preloadWithInfos, with an
                                // empty list.
                                IxriZaAdvert.preloadWithInfos(
                                        infos,
                                        new OnAdPreloadResultCallback() {
                                            @Override
                                            public void onPreloadComplete(
                                                    List<AdPreloadResult> preloadResult) {
                                                int len = preloadResult.size();

                                                for (int i = 0; i < len; i++) {
                                                    JSONObject jsonObject = new JSONObject();
                                                    try {
                                                        AdPreloadResult singleResult =
                                                                preloadResult.get(i);
                                                        // hasCache is only raised here and never lowered, so
                                                        // a single unit with a preloaded ad keeps isReady
                                                        // true even when the other units report errors.
                                                        if (singleResult.getPreloadedCount() > 0) {
                                                            sAdManager.hasCache = true;
                                                        }
                                                        jsonObject.put(
                                                                "preloadedCount",
                                                                singleResult.getPreloadedCount());
                                                        jsonObject.put(
                                                                "adUnitID",
                                                                singleResult.getAdUnitID());
                                                        jsonObject.put(
                                                                "errorCode",
                                                                singleResult.getErrorCode());
                                                        jsonObject.put(
                                                                "errorDescription",
                                                                singleResult.getErrorDescription());
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Each unit gets its own Lua call carrying
                                                    // preloadedCount, adUnitID, errorCode and
                                                    // errorDescription, in the order of the result list.
                                                    String data = jsonObject.toString();
                                                    instance.runOnGLThread(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Cocos2dxLuaJavaBridge
                                                                            .callLuaGlobalFunctionWithString(
                                                                                    "adSDKManager_adPreloadWithInfoCallback",
                                                                                    data);
                                                                }
                                                            });
                                                }
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            // Bad JSON or a missing unitIds key ends the call here, with no
                            // preload started and no Lua callback.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Clears the stored consent through the SDK; the flags kept here are left as they are, so a
     * start-up that already happened stays marked as done.
     */
    public static void resetConsent() {
        OMTAdConsent.reset(instance);
    }

    /**
     * Expects URL-encoded JSON such as {"OMTAdDebugGeography":1}. The int is kept and used only by
     * the next consent gathering; a missing key or bad JSON leaves the previous value, which
     * starts at 0.
     */
    public static void setAdDebugGeography(String geography) {
        try {
            String param = decodeParameter(geography);
            JSONObject rootObject = new JSONObject(param);
            int geographyIntValue = rootObject.getInt("OMTAdDebugGeography");
            sAdManager.adDebugGeography = geographyIntValue;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects URL-encoded JSON such as {"devices":["id1","id2"]}. The SDK call and the stored list
     * are both updated only after the loop, so a parse error partway through leaves both
     * unchanged, and a successful call replaces the old list rather than adding to it.
     */
    public static void setTestDevices(String ids) {
        try {
            String param = decodeParameter(ids);
            JSONObject rootObject = new JSONObject(param);
            JSONArray jsonArray = rootObject.getJSONArray("devices");
            if (jsonArray != null) {
                int len = jsonArray.length();
                List<String> deviceIDs = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    String deviceID = jsonArray.getString(i);
                    deviceIDs.add(deviceID);
                }
                IxriZaAdvert.setTestDeviceIdentifiers(deviceIDs);
                sAdManager.testDeviceIds = deviceIDs;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the ready rewarded ad that the SDK finds for this post id, type and platform; when it
     * returns null nothing happens and Lua gets no callback.
     */
    public static void showAd(String postID, String type, String platform, String config) {
        ADRewardedAd rewardedAd = IxriZaAdvert.isReady(postID, type, platform, null);
        if (rewardedAd != null) {
            // config is URL-encoded JSON that toMap turns into nested maps and lists for show; if
            // it doesn't parse, the exception is caught below and the ad is not shown.
            String paramMap = decodeParameter(config);
            try {
                rewardedAd.show(
                        toMap(new JSONObject(paramMap)),
                        new OnShowRewardAdCallback() {
                            // Every reported event goes to the same Lua function,
                            // adSDKManager_adShowCallback, and is told apart by its state: error,
                            // exit, showing or client_success.
                            public void rewardedAd(
                                    @NonNull ADRewardedAd rewardedAd,
                                    @NonNull AdvertError advertError) {
                                JSONObject jsonObject = genRewardedAdJsonData(rewardedAd);
                                try {
                                    jsonObject.put("state", "error");
                                    // The error text joins code and message with no separator:
                                    // code 3 with message "timeout" gives "3timeout".
                                    jsonObject.put(
                                            "error",
                                            Integer.toString(advertError.getCode())
                                                    .concat(advertError.getMessage()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                String data = jsonObject.toString();
                                instance.runOnGLThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
                                                        "adSDKManager_adShowCallback", data);
                                            }
                                        });
                            }

                            // Cancel events send nothing to Lua.
                            public void rewardedAdCancelled(@NonNull ADRewardedAd rewardedAd) {}

                            public void rewardedAdDidDismiss(@NonNull ADRewardedAd rewardedAd) {
                                JSONObject jsonObject = genRewardedAdJsonData(rewardedAd);
                                try {
                                    jsonObject.put("state", "exit");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String data = jsonObject.toString();
                                instance.runOnGLThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
                                                        "adSDKManager_adShowCallback", data);
                                            }
                                        });
                            }

                            public void rewardedAdDidPresent(@NonNull ADRewardedAd rewardedAd) {
                                // Presenting uses up the cached ad, so isReady returns false until
                                // a later preload result has a count above zero.
                                sAdManager.hasCache = false;
                                JSONObject jsonObject = genRewardedAdJsonData(rewardedAd);
                                try {
                                    jsonObject.put("state", "showing");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String data = jsonObject.toString();
                                instance.runOnGLThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
                                                        "adSDKManager_adShowCallback", data);
                                            }
                                        });
                            }

                            // Skip events send nothing to Lua.
                            public void rewardedAdSkipped(
                                    @NonNull ADRewardedAd rewardedAd, @NonNull String p1) {}

                            // Sent as its own call, apart from the exit call, so Lua can receive
                            // several states for one ad.
                            public void rewardedAdUserDidEarnReward(
                                    @NonNull ADRewardedAd rewardedAd) {
                                JSONObject jsonObject = genRewardedAdJsonData(rewardedAd);
                                try {
                                    jsonObject.put("state", "client_success");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String data = jsonObject.toString();
                                instance.runOnGLThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
                                                        "adSDKManager_adShowCallback", data);
                                            }
                                        });
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Presents the privacy options form on the UI thread; its completion result is dropped, so Lua
     * is never told when the form closes.
     */
    public static void showPrivacyOptionsView() {
        instance.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        OMTAdConsent.presentPrivacyOptions(
                                instance,
                                new AbsConsent.OnCompletionHandler() {
                                    @Override
                                    public void onCompletion(
                                            boolean success, int errorCode, String errorMessage) {}
                                });
                    }
                });
    }

    /**
     * Recursively turns a JSON array into a List, mapping nested arrays to lists and nested
     * objects to maps; every other value, JSONObject.NULL included, is kept exactly as get returns
     * it.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Fills a HashMap from every key and converts nested values through toList and toMap, so
     * {"a":[1,{"b":2}]} becomes a → [1, {b → 2}]. Key order is not kept.
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();

        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);

            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Starts the SDK with an empty network config and application settings for mute and a volume
     * of 0.5, then reports {"success":...} to Lua's adSDKManager_initCallback. In this code only
     * tryInitConfiguration calls it, once.
     */
    public void initConfiguration() {
        Map<String, Object> netWorkConfig = new HashMap<>();

        Map<String, Object> applicationConfig = new HashMap<>();

        // 关闭广告声音
        applicationConfig.put("kAdApplicationMute", false);

        // 设置广告声音大小 0~1 之间
        applicationConfig.put("kAdApplicationVolume", 0.5f);

        IxriZaAdvert.init(
                netWorkConfig,
                applicationConfig,
                new OnInitCompleteCallback() {
                    @Override
                    public void onInitComplete(boolean success, Map<String, Integer> initInfo) {
                        // Stored before Lua is called, so getIsInitSuccess already matches the
                        // result by the time the Lua callback runs on the GL thread.
                        isInitSuccess = success;
                        // initInfo may be null; each entry is only printed to standard output.
                        Set<String> keySet = initInfo != null ? initInfo.keySet() : java.util.Collections.emptySet();
                        for (String key : keySet) {
                            System.out.println(key + " = " + String.valueOf(initInfo.get(key)));
                        }
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("success", isInitSuccess);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String data = jsonObject.toString();
                        instance.runOnGLThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
                                                "adSDKManager_initCallback", data);
                                    }
                                });
                    }
                });
    }

    /**
     * Must run before any other entry point, since every SDK, consent and Lua call in this class
     * goes through the stored activity.
     */
    public void prepareInitConfiguration(Cocos2dxActivity activity, Bundle savedInstanceState) {
        instance = activity;
    }

    /**
     * Starts the SDK at most once, and only when consent allows requests. Both flags are set
     * before initConfiguration runs, so a second call during a slow init returns early, and
     * hasConsentInitialized also makes later initConfigurationWithConsent calls return at once.
     */
    public void tryInitConfiguration() {
        // 只有当用户同意广告请求的时候才会请求初始化广告联盟
        if (OMTAdConsent.canRequestAds(instance)) {
            if (isConsentInitSuccess) {
                return;
            }
            // 请求一次成功则不再接受其他请求(初始化频繁会报错-510)
            hasConsentInitialized = true;

            isConsentInitSuccess = true;

            initConfiguration();
        }
    }
}
