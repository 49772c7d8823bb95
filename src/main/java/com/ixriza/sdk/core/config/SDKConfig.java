/*
 * Holds the SDK's configuration as plain public fields, grouped into one nested class per
 * integrated service, plus per-event on/off flags for each reporting service that share the
 * EventStatusBasic base. The SerializedName annotation shows the object is bound by Gson, so every
 * field name, including the capitalized event flags, is the exact key read from the source, and
 * absent keys leave fields at their Java defaults or initializers. Three helpers read the bound
 * data: getOgsColor maps a page URL to an H5 module and returns its background colour,
 * hasIxrizaDependency searches the dependency list, and getSecurityConfigRule folds the two
 * security switches into an int of bit flags.
 */
package com.ixriza.sdk.core.config;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every section is optional and a missing key leaves its field null, so any reader must check for
 * null first, as the three helpers below do.
 */
public class SDKConfig {

    /**
     * Read by hasIxrizaDependency; may be null when the config has no dependencies block.
     */
    public Dependencies dependencies;

    public static class Dependencies {
        public List<String> ixrizaSdk;
    }

    public String appConfigName;
    public HashMap<String, String> manifestPlaceHolder;
    public AppInfoConfig appInfo;
    public KuaiShouConfig kuaiShou;
    public FacebookConfig facebook;
    public QQConfig qq;
    public UmengConfig umeng;
    public TwitterConfig twitter;
    public AgoraConfig agora;
    public GroMoreConfig groMoreConfig;
    public WechatConfig wechat;
    public AuthConfig aliAuth;
    public AdjustConfig adjust;
    public AdjustReportConfig adjustReport;
    public TapTapConfig taptap;
    public List<UrlHostConfig> urlHosts;
    public GoogleConfig google;
    public ToutiaoConfig toutiao;
    public CtkReportConfig ctkReport;
    public KuaiShouReportConfig kuaishouReport;
    public FacebookReportConfig facebookReport;
    public FirebaseReportConfig firebaseReport;
    public OceanEngineReportConfig oceanengineReport;
    public ToutiaoReportConfig toutiaoReport;
    public SolarConfig seConfig;
    public SolarEngineReportConfig seReport;
    public DataNexusConfig dataNexus;
    public DataNexusReportConfig tencentReport;
    public List<String> ucLoginType;
    public List<String> modules;
    public AdvertConfig advert;
    public CmpConfig usercentrics;
    public UcConfig ucConfig;
    public FirebaseConfig firebase;
    public SecurityConfig securityConfig;
    public NetDiagnose netDiagnose;
    public List<H5Config> h5Config;
    /**
     * The field shares its name with its type, which the source key Terms requires; inside this
     * class a bare Terms in an expression means this field, while Terms in a type position still
     * names the nested class.
     */
    public Terms Terms;

    public static class Terms {
        public boolean Cmp;
    }

    /**
     * One entry of the h5Config list; getOgsColor matches module against community or support and
     * reads only module and bgColor here.
     */
    public static class H5Config {
        public String theme;
        public String module;
        public String bgColor;
        public boolean inner;
    }

    /**
     * Returns the configured background colour for a URL under the communityH5 or faqH5 base, or
     * an empty string when the URL is empty, h5Config is null, the URL contains neither base, no
     * entry has the module, or that entry's bgColor is empty. The community base is tested first,
     * so a URL containing both bases is treated as community.
     */
    public String getOgsColor(String url) {
        String module = "";
        // An empty URL or missing h5Config returns before any base-URL lookup.
        if (TextUtils.isEmpty(url) || h5Config == null) return "";
        if (url.contains(SdkHttpUrlManager.getBaseUrl("communityH5"))) {
            module = "community";
        } else {
            if (url.contains(SdkHttpUrlManager.getBaseUrl("faqH5"))) {
                module = "support";
            }
        }
        if (TextUtils.isEmpty(module)) return "";
        String bgColor = "";
        // Example: module community and entries [support #fff, community with empty bgColor,
        // community #000] returns an empty string, because the loop stops at the first community
        // entry even when its bgColor is empty; later duplicates are never read.
        for (int i = 0; i < h5Config.size(); i++) {
            // The local name shadows the list field, so the list is reached through this.h5Config
            // while the bare name is the current entry.
            H5Config h5Config = this.h5Config.get(i);
            if (module.equals(h5Config.module)) {
                if (!TextUtils.isEmpty(h5Config.bgColor)) bgColor = h5Config.bgColor;
                break;
            }
        }
        return bgColor;
    }

    public static class NetDiagnose {
        public String accessKeyId;
        public String accessKeySecret;
        public String endpoint;
        public String project;
        public String secretKey;
    }

    public static class AppInfoConfig {
        public int publishArea;
        public String appKey;
        public String appId;
        public String channel;
        public String language;
        public String screenOrientation;
        public String policy;
        public String terms;
        public String childrenPrivacy;
        public String thirdPartyInfo;
        /** A preview build: guests only, without the account screens. */
        public boolean preview;
        /**
         * A string code matching the Publisher constants, not an int; it keeps Publisher.UNKNOWN
         * when the key is absent because Gson builds this class through its no-argument
         * constructor, which runs the initializer.
         */
        public String publisher = Publisher.UNKNOWN;
    }

    /**
     * Codes are strings rather than an enum, so any other value in the source passes binding
     * unchanged and matches none of these constants.
     */
    public static class Publisher {
        public static final String UNKNOWN = "0";
        public static final String IXRIZA = "1";
        public static final String PERSONAL = "2";
        public static final String FLEXION = "3";
        public static final String GAMOTA = "4";
    }

    public static class KuaiShouConfig {
        public String appName;
        public String appID;
    }

    public static class FacebookConfig {
        public String facebookAppId;
        public String facebookLoginProtocolScheme;
    }

    public static class QQConfig {
        public String appId;
    }

    public static class UmengConfig {
        public String appkey;
    }

    public static class TwitterConfig {
        public String consumerKey;
        public String consumerSecret;
    }

    public static class AgoraConfig {
        public String appId;
    }

    public static class GroMoreConfig {
        public String pangolinAppId;
    }

    public static class WechatConfig {
        public String appId;
    }

    public static class AuthConfig {
        public String appKey;
    }

    public static class AdjustConfig {
        public String appToken;
        public boolean enableImei;
        public long appSecretId;
        public long appSecretInfo1;
        public long appSecretInfo2;
        public long appSecretInfo3;
        public long appSecretInfo4;
    }

    public static class AdjustReportConfig {
        /**
         * Keys are event names and values their tokens; being a Map, it accepts any key, unlike
         * the fixed flags in eventStatus.
         */
        public Map<String, String> eventToken;
        public EventStatusConfig eventStatus;

        /**
         * Per-event switches for this reporter plus the shared ones inherited from
         * EventStatusBasic; a flag missing from the source stays false. Each report config
         * declares its own class of this name, and each eventStatus field resolves to the one
         * nested beside it.
         */
        public static class EventStatusConfig extends EventStatusBasic {
            public boolean Register;
            public boolean Share;
            public boolean JoinGroup;
            public boolean Online;
            public boolean Pay;
            public boolean EnterGameStore;
            public boolean EnterGiftBagStore;
            public boolean FinishGuide;
            public boolean LevelUp;
            public boolean ConsumerGold;
            public boolean Alliance;
            public boolean Day2Active;
            public boolean Day3Active;
            public boolean Day7Active;
            public boolean GetGift;
            public boolean CancelPay;
            public boolean Pvp;
            public boolean StartCheckOut;
            public boolean Custom;
        }

        public static class EventTokenConfig {
            public String Register;
            public String Share;
            public String JoinGroup;
            public String Online;
            public String Pay;
            public String EnterGameStore;
            public String EnterGiftBagStore;
            public String FinishGuide;
            public String LevelUp;
            public String LevelUp3;
            public String LevelUp5;
            public String LevelUp6;
            public String LevelUp10;
            public String LevelUp11;
            public String LevelUp13;
            public String LevelUp15;
            public String LevelUp16;
            public String LevelUp19;
            public String LevelUp20;
            public String LevelUp25;
            public String LevelUp30;
            public String LevelUp35;
            public String LevelUp40;
            public String LevelUp45;
            public String LevelUp50;
            public String LevelUp55;
            public String ConsumerGold;
            public String Alliance;
            public String Day2Active;
            public String Day3Active;
            public String Day7Active;
            public String GetGift;
            public String CancelPay;
            public String Pvp;
            public String StartCheckOut;
            public String FemaleFirstOnline;
            public String FemaleDay2Active;
            public String FemaleDay3Active;
            public String MaleFirstOnline;
            public String MaleDay2Active;
            public String MaleDay4Active;
            public String MaleDay3Active;
            public String FemaleDay4Active;
        }
    }

    public static class TapTapConfig {
        public String clientId;
        public String clientToken;
    }

    public static class UrlHostConfig {
        public String url;
        public String name;
        public String debugUrl;
        public String betaUrl;
        public String retryUrl;
    }

    public static class GoogleConfig {
        public String googleGamesServiceAppId;
        public String googlePlayClientId;
        public boolean checkGoogleAvailable;
    }

    public static class ToutiaoConfig {
        public String channel;
        public String appName;
        /**
         * Declared int, unlike the String ids elsewhere, so its source value must be a number
         * (Gson also accepts a numeric string) or binding fails.
         */
        public int appId;
    }

    public static class CmpConfig {
        public String settingsId;
        public String ruleSetId;
    }

    /**
     * Both switches default to false; getSecurityConfigRule turns them into bit flags.
     */
    public static class SecurityConfig {
        public boolean areaBanSwitch = false;

        public boolean deviceBanSwitch = false;
    }

    public static class DataNexusConfig {
        public String appSecretKey;
        public String userActionSetId;
    }

    public static class SolarConfig {
        public String appKey;
    }

    public static class FirebaseConfig {
        public String pushSenderId;
    }

    public static class CtkReportConfig {
        public String appKey;
        public String appId;
    }

    public static class KuaiShouReportConfig {
        public EventStatusConfig eventStatus;

        /**
         * The flags of AdjustReportConfig plus Activation and FirstPay.
         */
        public static class EventStatusConfig extends EventStatusBasic {
            public boolean Activation;
            public boolean Register;
            public boolean Share;
            public boolean JoinGroup;
            public boolean Online;
            public boolean Pay;
            public boolean FirstPay;
            public boolean EnterGameStore;
            public boolean EnterGiftBagStore;
            public boolean FinishGuide;
            public boolean LevelUp;
            public boolean ConsumerGold;
            public boolean Alliance;
            public boolean Day2Active;
            public boolean Day3Active;
            public boolean Day7Active;
            public boolean GetGift;
            public boolean CancelPay;
            public boolean Pvp;
            public boolean StartCheckOut;
            public boolean Custom;
        }
    }

    public static class FacebookReportConfig {
        public EventStatusConfig eventStatus;

        public static class EventStatusConfig extends EventStatusBasic {
            public boolean Register;
            public boolean Share;
            public boolean JoinGroup;
            public boolean Online;
            public boolean Pay;
            public boolean EnterGameStore;
            public boolean EnterGiftBagStore;
            public boolean FinishGuide;
            public boolean LevelUp;
            public boolean ConsumerGold;
            public boolean Alliance;
            public boolean Day2Active;
            public boolean Day3Active;
            public boolean Day7Active;
            public boolean GetGift;
            public boolean CancelPay;
            public boolean Pvp;
            public boolean StartCheckOut;
            public boolean Custom;
        }
    }

    public static class FirebaseReportConfig {
        public EventStatusConfig eventStatus;

        public static class EventStatusConfig extends EventStatusBasic {
            public boolean Register;
            public boolean Share;
            public boolean JoinGroup;
            public boolean Online;
            public boolean Pay;
            public boolean EnterGameStore;
            public boolean EnterGiftBagStore;
            public boolean FinishGuide;
            public boolean LevelUp;
            public boolean ConsumerGold;
            public boolean Alliance;
            public boolean Day2Active;
            public boolean Day3Active;
            public boolean Day7Active;
            public boolean GetGift;
            public boolean CancelPay;
            public boolean Pvp;
            public boolean StartCheckOut;
            public boolean Custom;
        }
    }

    public static class OceanEngineReportConfig {
        public EventStatusConfig eventStatus;

        /**
         * Has FirstPay but no Activation flag.
         */
        public static class EventStatusConfig extends EventStatusBasic {
            public boolean Register;
            public boolean Share;
            public boolean JoinGroup;
            public boolean Online;
            public boolean Pay;
            public boolean FirstPay;
            public boolean EnterGameStore;
            public boolean EnterGiftBagStore;
            public boolean FinishGuide;
            public boolean LevelUp;
            public boolean ConsumerGold;
            public boolean Alliance;
            public boolean Day2Active;
            public boolean Day3Active;
            public boolean Day7Active;
            public boolean GetGift;
            public boolean CancelPay;
            public boolean Pvp;
            public boolean StartCheckOut;
            public boolean Custom;
        }
    }

    public static class ToutiaoReportConfig {
        public EventStatusConfig eventStatus;

        /**
         * The only report flag set here without Custom; a Custom key in its source is ignored,
         * since Gson skips keys that match no field.
         */
        public static class EventStatusConfig extends EventStatusBasic {
            public boolean Register;
            public boolean Share;
            public boolean JoinGroup;
            public boolean Online;
            public boolean Pay;
            public boolean EnterGameStore;
            public boolean EnterGiftBagStore;
            public boolean FinishGuide;
            public boolean LevelUp;
            public boolean ConsumerGold;
            public boolean Alliance;
            public boolean Day2Active;
            public boolean Day3Active;
            public boolean Day7Active;
            public boolean GetGift;
            public boolean CancelPay;
            public boolean Pvp;
            public boolean StartCheckOut;
        }
    }

    public static class SolarEngineReportConfig {
        public EventStatusConfig eventStatus;

        /**
         * Same flags as KuaiShouReportConfig's, including Activation and FirstPay.
         */
        public static class EventStatusConfig extends EventStatusBasic {
            public boolean Activation;
            public boolean Register;
            public boolean Share;
            public boolean JoinGroup;
            public boolean Online;
            public boolean Pay;
            public boolean FirstPay;
            public boolean EnterGameStore;
            public boolean EnterGiftBagStore;
            public boolean FinishGuide;
            public boolean LevelUp;
            public boolean ConsumerGold;
            public boolean Alliance;
            public boolean Day2Active;
            public boolean Day3Active;
            public boolean Day7Active;
            public boolean GetGift;
            public boolean CancelPay;
            public boolean Pvp;
            public boolean StartCheckOut;
            public boolean Custom;
        }
    }

    public static class DataNexusReportConfig {
        public EventStatusConfig eventStatus;

        /**
         * Same flags as SolarEngineReportConfig's above, Activation and FirstPay included.
         */
        public static class EventStatusConfig extends EventStatusBasic {
            public boolean Activation;
            public boolean Register;
            public boolean Share;
            public boolean JoinGroup;
            public boolean Online;
            public boolean Pay;
            public boolean FirstPay;
            public boolean EnterGameStore;
            public boolean EnterGiftBagStore;
            public boolean FinishGuide;
            public boolean LevelUp;
            public boolean ConsumerGold;
            public boolean Alliance;
            public boolean Day2Active;
            public boolean Day3Active;
            public boolean Day7Active;
            public boolean GetGift;
            public boolean CancelPay;
            public boolean Pvp;
            public boolean StartCheckOut;
            public boolean Custom;

        }
    }

    public static class AdvertConfig {

        public String appLovinSdkKey;

        public String vungleAppId;
    }

    public static class UcConfig {
        public boolean personalInfo;

        public int personalInfoType;
    }

    /**
     * Flags that every report EventStatusConfig inherits; Gson binds superclass fields too, so
     * these keys are read from each eventStatus object. Keys are case-sensitive, so
     * FemaleFirstOnline must appear with that exact capitalization.
     */
    public static class EventStatusBasic {

        public boolean FemaleFirstOnline;

        public boolean FemaleDay2Active;

        public boolean FemaleDay7Active;

        public boolean MaleFirstOnline;

        public boolean MaleDay2Active;

        public boolean MaleDay7Active;

        public boolean FemaleDay3Active;

        public boolean MaleDay3Active;

        public boolean AddtoCart;

        public boolean SpendCredits;

        /**
         * Read from the key ad_revenue rather than the field name, the only flag in this file
         * renamed this way.
         */
        @SerializedName("ad_revenue")
        public boolean adRevenue;
    }

    /**
     * Substring match, not equality: name "pay" is found in an entry "sdk-pay-google". A missing
     * dependencies block or ixrizaSdk list gives false.
     */
    public boolean hasIxrizaDependency(String name) {
        if (dependencies == null) return false;
        if (dependencies.ixrizaSdk == null) return false;
        // Stops at the first entry containing the name; an empty list yields false.
        for (String s : dependencies.ixrizaSdk) {
            if (s.contains(name)) return true;
        }
        return false;
    }

    /**
     * Orientation values kept as plain strings, matching the String type of
     * AppInfoConfig.screenOrientation.
     */
    public static final String SCREEN_ORIENTATION_UNSPECIFIED = "unspecified";

    public static final String SCREEN_ORIENTATION_LANDSCAPE = "landscape";

    public static final String SCREEN_ORIENTATION_PORTRAIT = "portrait";

    public static final String SCREEN_ORIENTATION_SENSOR = "sensor";

    // Bit flags of the enabled security checks.
    public int getSecurityConfigRule() {
        // A missing section yields 128, the same value as a section with both switches off, so the
        // result cannot tell the two apart.
        if (securityConfig == null) return 128;
        // Worked values: area only gives 64|128 = 192; device only gives 128|0xaf = 175, since
        // 0xaf already includes 128; both give 192|175 = 239. Every result has 128 set.
        int config = 0;
        if (securityConfig.areaBanSwitch) {
            config |= 64 | 128;
        } else {
            config |= 128;
        }
        if (securityConfig.deviceBanSwitch) {
            config |= 0xaf;
        }
        return config;
    }
}
