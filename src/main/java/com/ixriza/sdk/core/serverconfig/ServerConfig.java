/*
 * Holds the settings pulled from the backend, each field mapped to a JSON key by Gson's
 * @SerializedName and read by the rest of the SDK through getters. Most getters return the stored
 * value or the stored list itself, not a copy, so a caller that changes a returned list changes
 * this object. Some getters derive a value instead: the poll interval, trace rate and ping count
 * are clamped to fixed bounds, two H5 versions fall back to "1.0.0", and the "open all" checks
 * look for the literal "all" in a server list. Fields with initial values keep them when Gson
 * builds the object through the implicit no-argument constructor and the key is absent.
 */
package com.ixriza.sdk.core.serverconfig;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台拉取配置
 */
public class ServerConfig {
    // 无法连接或者5min内消息数量变化次数上面，是否开启线程池
    @SerializedName("threadEnable")
    private boolean threadEnable;
    // 开启概率
    @SerializedName("threadRate")
    private int threadRate;
    // 无法连接或者5min内消息数量变化次数
    @SerializedName("threadThreshold")
    private int threadThreshold;
    // 配置更新时间
    @SerializedName("updateTime")
    private long updateTime = 0;
    // 用户反馈平台
    @SerializedName("fbType")
    private String fbType;
    @SerializedName("imPlatform")
    private String imPlatform;
    // 老IM子游戏列表
    @SerializedName("imServerId")
    private List<String> imServerId;
    // 老IM peer to peer消息轮询的时间间隔，有默认值，有最小值，低于最小值用最小值
    @SerializedName("msgCountPollInterval")
    private int msgCountPollInterval;
    // 社区首页的地址,H5需要增加帖子Id及一些参数
    @SerializedName("communityH5Url")
    private String communityH5Url;
    // 社区版本号
    @SerializedName("communityH5Version")
    private String communityH5Version;
    // 帖子详情H5的地址，需要拼帖子id
    @SerializedName("boardUrlReg")
    private String boardUrlReg;
    // 回复详情H5的地址，需要拼帖子id
    @SerializedName("postUrlReg")
    private String postUrlReg;
    // 分享URL
    @SerializedName("shareUrl")
    private String shareUrl;
    // 老IM开关
    @SerializedName("imSwitch")
    private String imSwitch;
    // 抽奖H5URL
    @SerializedName("lotteryUrl")
    private String lotteryUrl;
    // 支持接入的H5的域名
    @SerializedName("h5Domain")
    private List<String> h5Domain;
    // 查询境内外包具体配置及是否需要更新包
    @SerializedName("gameSupportDomain")
    private String gameSupportDomain;

    @SerializedName("countryVersion")
    private String countryVersion;

    /**
     * Kept as a string, not a number; getAdPreloadTimeout returns it unparsed, so any conversion
     * and its failure handling fall to the caller.
     */
    @SerializedName("adPreloadTimeout")
    private String adPreloadTimeout;

    public String getAdPreloadTimeout() {
        return adPreloadTimeout;
    }

    /**
     * Has no initial value, so it stays null when the key is missing.
     */
    @SerializedName("preloadList")
    private List<WebResourcePreloadConfig> preloadList;

    public List<WebResourcePreloadConfig> getPreloadList() {
        return preloadList;
    }

    /**
     * Stores the caller's list directly, so later changes to that list show through
     * getPreloadList.
     */
    public void setPreloadList(List<WebResourcePreloadConfig> preloadList) {
        this.preloadList = preloadList;
    }

    public String getIsSettingGuide() {
        return isSettingGuide;
    }

    public void setIsSettingGuide(String isSettingGuide) {
        this.isSettingGuide = isSettingGuide;
    }

    public String getIsGuide() {
        return isGuide;
    }

    public void setIsGuide(String isGuide) {
        this.isGuide = isGuide;
    }

    public String getCountryVersion() {
        return countryVersion;
    }

    public void setCountryVersion(String version) {
        this.countryVersion = version;
    }

    /**
     * Both guide flags are strings rather than booleans, so callers get text and must compare it
     * themselves.
     */
    @SerializedName("isGuide")
    private String isGuide;
    @SerializedName("isSettingGuide")
    private String isSettingGuide;

    /**
     * Unlike the community and support H5 versions, this one has no "1.0.0" fallback in its
     * getter, so it can come back null.
     */
    @SerializedName("eventH5Version")
    private String eventH5Version;

    // Web资源预加载
    @SerializedName("isPreloadH5")
    private boolean isPreloadH5 = true;

    // H5加载使用缓存
    @SerializedName("isH5LoadCache")
    private boolean isH5LoadCache = false;

    @SerializedName("supportH5Url")
    private String supportH5Url;
    // 是否开放 restart
    @SerializedName("restartSupport")
    private boolean restartSupport;
    // 开放RT语音的子游戏Serverid列表
    @SerializedName("rtvoiceServerIds")
    private List<String> rtvoiceServerIds;
    /**
     * Raw value; getSupportH5Version substitutes "1.0.0" for null or empty, while toString prints
     * this raw value.
     */
    @SerializedName("supportH5Version")
    private String supportH5Version;
    // 是否增加反馈报文
    @SerializedName("isSupportFormReport")
    private boolean isSupportFormReport;
    @SerializedName("avatarPrefix")
    private String avatarPrefix;
    // 开放AID的子游戏Serverid列表
    @SerializedName("aidServerList")
    private List<String> aidServerList;
    // 开放Category的子游戏Serverid列表
    @SerializedName("categoryServerList")
    private List<String> categoryServerList;
    // 首页入口列表
    @SerializedName("entryList")
    private List<String> entryList;
    /**
     * Primitive int with no initial value, so a missing key reads as 0, and the getter applies no
     * bounds.
     */
    @SerializedName("maxNewIssueCount")
    private int maxNewIssueCount;
    @SerializedName("payUrl")
    private String payUrl;

    public List<String> getPayDomains() {
        return payDomains;
    }

    public void setPayDomains(List<String> payDomains) {
        this.payDomains = payDomains;
    }

    @SerializedName("payDomains")
    private List<String> payDomains;
    @SerializedName("formUrl")
    private String formUrl;

    public boolean isAccountDeleteAndroid() {
        return accountDeleteAndroid;
    }

    public void setAccountDeleteAndroid(boolean accountDeleteAndroid) {
        this.accountDeleteAndroid = accountDeleteAndroid;
    }

    /**
     * A missing key leaves false, the primitive default.
     */
    @SerializedName("accountDeleteAndroid")
    private boolean accountDeleteAndroid;
    /**
     * Starts true, so it stays on unless the JSON explicitly sends false.
     */
    @SerializedName("isOpenSocialH5")
    // 是否使用H5的Social页面
    private boolean isOpenSocialH5 = true;
    /**
     * This class only stores the flag and the two lists below; it applies no rule linking them.
     */
    @SerializedName("safePass")
    private boolean safePass;
    @SerializedName("safePassServerList")
    private List<String> safePassServerList;
    @SerializedName("safePassVipList")
    private List<String> safePassVipList;
    /**
     * Nested object with no initial value, so it is null when the key is absent.
     */
    @SerializedName("sdkLogger")
    private LoggerConfig sdkLogger;
    @SerializedName("privacyPolicyUrl")
    private String privacyPolicyUrl;
    @SerializedName("termsForUsageUrl")
    private String termsForUsageUrl;
    /**
     * A single NetDiagnosisConfig object, separate from the NetDiagConfig lists under "diagmanual"
     * and "netdiagConfig".
     */
    @SerializedName("diagnosisConfig")
    private NetDiagnosisConfig diagnosisConfig;
    @SerializedName("currentRegionCode")
    private String currentRegionCode;
    //服务器列表
    @SerializedName("netIpList")
    private List<String> netIpList;

    //开启trace地址
    @SerializedName("diagdomains")
    private List<String> diagdomains;

    /**
     * Same element type as netDiagConfig below but read from its own key, so the two lists are
     * filled independently and may differ.
     */
    @SerializedName("diagmanual")
    private List<NetDiagConfig> diagmanual;

    /**
     * Off unless the JSON turns it on; the matching rate goes through the floor in
     * getNetTraceRate.
     */
    @SerializedName("netTraceEnable")
    private boolean netTraceEnable = false;
    /**
     * Raw value; getNetTraceRate raises anything under DEFAULT_NET_TRACE_RATE up to it, and
     * toString prints this raw value.
     */
    @SerializedName("netTraceRate")
    private int netTraceRate;

    /**
     * Raw value; getNetPingCount maps it into the range 1 to MAX_NET_PING_COUNT, replacing zero or
     * negative with DEFAULT_NET_PING_COUNT.
     */
    @SerializedName("netPingCount")
    private int netPingCount;

    // 开放H5TRACE 功能
    @SerializedName("isH5TraceEnable")
    private boolean isH5TraceEnable;

    // 是否清除全部通知
    @SerializedName("notificationClearAll")
    private boolean notificationClearAll = true;

    @SerializedName("pullMsgBySlientNotify")
    private boolean pullMsgBySlientNotify;

    /**
     * The class has no setter for this flag, so outside deserialization it keeps its initial
     * false.
     */
    public boolean isPushDataReport() {
        return pushDataReport;
    }

    @SerializedName("pushDataReport")
    private boolean pushDataReport = false;

    public List<NetDiagConfig> getNetDiagConfig() {
        return netDiagConfig;
    }

    public void setNetDiagConfig(List<NetDiagConfig> netDiagConfig) {
        this.netDiagConfig = netDiagConfig;
    }

    @SerializedName("netdiagConfig")
    private List<NetDiagConfig> netDiagConfig;

    public String getFbType() {
        return fbType;
    }

    /**
     * Starts at -1 rather than the int default 0, so a missing key can be told apart from a sent
     * 0, unless the server itself sends -1.
     */
    @SerializedName("fpRule")
    private int fpRule = -1;

    public int getFpRule() {
        return fpRule;
    }

    public void setFpRule(int fpRule) {
        this.fpRule = fpRule;
    }

    /**
     * Starts as an empty string rather than null, so getCrashFreeRule returns a non-null value
     * when the key is absent, unless a setter stores null.
     */
    @SerializedName("crashFreeRule")
    private String crashFreeRule = "";

    public String getCrashFreeRule() {
        return crashFreeRule;
    }

    public void setCrashFreeRule(String crashFreeRule) {
        this.crashFreeRule = crashFreeRule;
    }

    @SerializedName("apiLogRate")
    private int apiLogRate;

    /**
     * Map from a string key to a list of strings, kept and returned as parsed; excludeApiList
     * below has the same shape and is stored separately.
     */
    @SerializedName("apiLogList")
    private Map<String, List<String>> apiLogList;

    @SerializedName("excludeApiList")
    private Map<String, List<String>> excludeApiList;

    // UC渠道投放限定域名
    @SerializedName("ucDomains")
    private List<String> ucDomains;

    // UC推广渠道查询地址
    @SerializedName("ucGaUrl")
    private String ucGaUrl;

    /**
     * No initial value and no clamp in its getter, so a missing key gives 0.
     */
    @SerializedName("checkExpiredTime")
    private int checkExpiredTime;

    /**
     * Declared with HashMap rather than Map, so setH5Config only accepts lists of HashMap.
     */
    @SerializedName("h5Config")
    private List<HashMap<String, String>> h5Config;

    @SerializedName("agoraProxy")
    private boolean agoraProxy;

    /**
     * True only when the list exists and holds the exact string "all"; a null list gives false
     * instead of throwing, and "ALL" or " all" do not match because List.contains uses equals.
     */
    public boolean isAidOpenAll() {
        return aidServerList != null && aidServerList.contains("all");
    }

    /**
     * Same exact "all" check as isAidOpenAll, applied to categoryServerList.
     */
    public boolean isCategoryOpenAll() {
        return categoryServerList != null && categoryServerList.contains("all");
    }

    /**
     * Same exact "all" check as isAidOpenAll, applied to rtvoiceServerIds.
     */
    public boolean isRTVoiceOpenAll() {
        return rtvoiceServerIds != null && rtvoiceServerIds.contains("all");
    }

    public String getTermsForUsageUrl() {
        return termsForUsageUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public boolean isSafePass() {
        return safePass;
    }

    public List<String> getSafePassServerList() {
        return safePassServerList;
    }

    public List<String> getSafePassVipList() {
        return safePassVipList;
    }

    public LoggerConfig getSdkLogger() {
        return sdkLogger;
    }

    public boolean isRestartSupport() {
        return restartSupport;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getFormUrl() {
        return formUrl;
    }

    /**
     * Returns the list as stored, with any "all" entry left in place; isRTVoiceOpenAll is the
     * method that interprets it.
     */
    public List<String> getRtvoiceServerIds() {
        return rtvoiceServerIds;
    }

    public boolean isOpenSocialH5() {
        return isOpenSocialH5;
    }

    public boolean isPreloadH5() {
        return isPreloadH5;
    }

    public String getSupportH5Url() {
        return supportH5Url;
    }

    /**
     * Acts as a floor, not only a fallback: getMsgCountPollInterval never returns less than this.
     */
    private static final int DEFAULT_MSG_COUNT_POLL_INTERVAL = 300;

    /**
     * Raises values below 300 to 300 and passes the rest through: a missing key (0) or 120 gives
     * 300, while 600 gives 600.
     */
    public int getMsgCountPollInterval() {
        return msgCountPollInterval < DEFAULT_MSG_COUNT_POLL_INTERVAL ? DEFAULT_MSG_COUNT_POLL_INTERVAL : msgCountPollInterval;
    }

    public int getCheckExpiredTime() {
        return checkExpiredTime;
    }

    public String getLotteryUrl() {
        return lotteryUrl;
    }

    public String getImSwitch() {
        return imSwitch;
    }

    /**
     * Exact, case-sensitive match with "on"; calling equals on the literal keeps a null imSwitch
     * from throwing, so null, "ON" or "off" all give false.
     */
    public boolean isIMOn() {
        return "on".equals(imSwitch);
    }

    public String getBoardUrlReg() {
        return boardUrlReg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPostUrlReg() {
        return postUrlReg;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so both give "1.0.0"; a blank " " is not
     * empty and is returned as is.
     */
    public String getSupportH5Version() {
        return TextUtils.isEmpty(supportH5Version) ? "1.0.0" : supportH5Version;
    }

    public boolean isH5LoadCache() {
        return isH5LoadCache;
    }

    public String getAvatarPrefix() {
        return avatarPrefix;
    }

    public List<String> getAidServerList() {
        return aidServerList;
    }

    public List<String> getEntryList() {
        return entryList;
    }

    public boolean isSupportFormReport() {
        return isSupportFormReport;
    }

    public int getMaxNewIssueCount() {
        return maxNewIssueCount;
    }

    public String getCommunityH5Url() {
        return communityH5Url;
    }

    public String getEventH5Version() {
        return eventH5Version;
    }

    public String getImPlatform() {
        return imPlatform;
    }

    public List<String> getImServerId() {
        return imServerId;
    }

    /**
     * Same fallback as getSupportH5Version: null or "" becomes "1.0.0".
     */
    public String getCommunityH5Version() {
        return TextUtils.isEmpty(communityH5Version) ? "1.0.0" : communityH5Version;
    }

    public boolean isThreadEnable() {
        return threadEnable;
    }

    public int getThreadRate() {
        return threadRate;
    }

    public int getThreadThreshold() {
        return threadThreshold;
    }

    /**
     * Reads 0 both when the key is missing and when the server sends 0.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public List<String> getCategoryServerList() {
        return categoryServerList;
    }

    public List<String> getH5Domain() {
        return h5Domain;
    }

    public String getGameSupportDomain() {
        return gameSupportDomain;
    }

    public List<String> getNetIpList() {
        return netIpList;
    }

    public void setNetIpList(List<String> netIpList) {
        this.netIpList = netIpList;
    }

    /**
     * Same floor pattern as the poll interval, using DEFAULT_NET_TRACE_RATE (300) declared at the
     * end of the class: 0 or 100 gives 300, 500 gives 500.
     */
    public int getNetTraceRate() {
        return netTraceRate < DEFAULT_NET_TRACE_RATE ? DEFAULT_NET_TRACE_RATE : netTraceRate;
    }

    public boolean isNetTraceEnable() {
        return netTraceEnable;
    }

    /**
     * Zero or negative first becomes DEFAULT_NET_PING_COUNT, then anything above
     * MAX_NET_PING_COUNT is capped. With the constants 10 and 30, 0 or -5 gives 10, 45 gives 30
     * and 20 stays 20.
     */
    public int getNetPingCount() {
        return netPingCount <= 0 ? DEFAULT_NET_PING_COUNT : netPingCount > MAX_NET_PING_COUNT ? MAX_NET_PING_COUNT : netPingCount;
    }

    public boolean isH5TraceEnable() {
        return isH5TraceEnable;
    }

    public NetDiagnosisConfig getDiagnosisConfig() {
        return diagnosisConfig;
    }

    public String getCurrentRegionCode() {
        return currentRegionCode;
    }

    public boolean isNotificationClearAll() {
        return notificationClearAll;
    }

    public boolean isPullMsgBySlientNotify() {
        return pullMsgBySlientNotify;
    }

    public Map<String, List<String>> getApiLogList() {
        return apiLogList;
    }

    public Map<String, List<String>> getExcludeApiList() {
        return excludeApiList;
    }

    public int getApiLogRate() {
        return apiLogRate;
    }

    public List<String> getDiagdomains() {
        return diagdomains;
    }

    public List<NetDiagConfig> getDiagmanual() {
        return diagmanual;
    }

    public boolean isAgoraProxy() {
        return agoraProxy;
    }

    public List<String> getUcDomains() {
        return ucDomains;
    }

    public String getUcGaUrl() {
        return ucGaUrl;
    }

    public List<HashMap<String, String>> getH5Config() {
        return h5Config;
    }

    public void setUcGaUrl(String ucGaUrl) {
        this.ucGaUrl = ucGaUrl;
    }

    /**
     * Stores the raw value; the bounds apply only on read, in getNetPingCount.
     */
    public void setNetPingCount(int netPingCount) {
        this.netPingCount = netPingCount;
    }

    public void setNetTraceEnable(boolean netTraceEnable) {
        this.netTraceEnable = netTraceEnable;
    }

    public void setApiLogRate(int apiLogRate) {
        this.apiLogRate = apiLogRate;
    }

    public void setAgoraProxy(boolean agoraProxy) {
        this.agoraProxy = agoraProxy;
    }

    public void setAdPreloadTimeout(String adPreloadTimeout) {
        this.adPreloadTimeout = adPreloadTimeout;
    }

    public void setCheckExpiredTime(int checkExpiredTime) {
        this.checkExpiredTime = checkExpiredTime;
    }

    /**
     * Stores the raw value; the floor applies only on read, in getNetTraceRate.
     */
    public void setNetTraceRate(int netTraceRate) {
        this.netTraceRate = netTraceRate;
    }

    public void setCurrentRegionCode(String currentRegionCode) {
        this.currentRegionCode = currentRegionCode;
    }

    public void setDiagnosisConfig(NetDiagnosisConfig diagnosisConfig) {
        this.diagnosisConfig = diagnosisConfig;
    }

    public void setDiagmanual(List<NetDiagConfig> diagmanual) {
        this.diagmanual = diagmanual;
    }

    public void setDiagdomains(List<String> diagdomains) {
        this.diagdomains = diagdomains;
    }

    public void setPullMsgBySlientNotify(boolean pullMsgBySlientNotify) {
        this.pullMsgBySlientNotify = pullMsgBySlientNotify;
    }

    public void setApiLogList(Map<String, List<String>> apiLogList) {
        this.apiLogList = apiLogList;
    }

    public void setExcludeApiList(Map<String, List<String>> excludeApiList) {
        this.excludeApiList = excludeApiList;
    }

    public void setUcDomains(List<String> ucDomains) {
        this.ucDomains = ucDomains;
    }

    public void setFbType(String fbType) {
        this.fbType = fbType;
    }

    public void setH5Config(List<HashMap<String, String>> h5Config) {
        this.h5Config = h5Config;
    }

    public void setH5Domain(List<String> h5Domain) {
        this.h5Domain = h5Domain;
    }

    /**
     * Assigns without this., which works because the parameter h5TraceEnable has a different name
     * from the field isH5TraceEnable.
     */
    public void setH5TraceEnable(boolean h5TraceEnable) {
        isH5TraceEnable = h5TraceEnable;
    }

    public void setImPlatform(String imPlatform) {
        this.imPlatform = imPlatform;
    }

    public void setImServerId(List<String> imServerId) {
        this.imServerId = imServerId;
    }

    public void setImSwitch(String imSwitch) {
        this.imSwitch = imSwitch;
    }

    public void setSdkLogger(LoggerConfig sdkLogger) {
        this.sdkLogger = sdkLogger;
    }

    public void setThreadEnable(boolean threadEnable) {
        this.threadEnable = threadEnable;
    }

    public void setThreadRate(int threadRate) {
        this.threadRate = threadRate;
    }

    public void setThreadThreshold(int threadThreshold) {
        this.threadThreshold = threadThreshold;
    }

    /**
     * Prints only some of the fields, and prints raw values rather than the getters' clamped or
     * defaulted ones. For example, a netPingCount of 0 prints as 0 though getNetPingCount returns
     * 10.
     */
    @Override
    public String toString() {
        // Lists and nested objects print through their own toString, and null references print as
        // "null" under string concatenation.
        return "ServerConfig{" +
                "updateTime=" + updateTime +
                ", boardUrlReg='" + boardUrlReg + '\'' +
                ", postUrlReg='" + postUrlReg + '\'' +
                ", communityH5Url='" + communityH5Url + '\'' +
                ", communityH5Version='" + communityH5Version + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", msgCountPollInterval=" + msgCountPollInterval +
                ", lotteryUrl='" + lotteryUrl + '\'' +
                ", gameSupportDomain='" + gameSupportDomain + '\'' +
                ", eventH5Version='" + eventH5Version + '\'' +
                ", isPreloadH5=" + isPreloadH5 +
                ", supportH5Url='" + supportH5Url + '\'' +
                ", restartSupport=" + restartSupport +
                ", rtvoiceServerIds=" + rtvoiceServerIds +
                ", isH5LoadCache=" + isH5LoadCache +
                ", supportH5Version='" + supportH5Version + '\'' +
                ", isSupportFormReport=" + isSupportFormReport +
                ", avatarPrefix='" + avatarPrefix + '\'' +
                ", aidServerList=" + aidServerList +
                ", categoryServerList=" + categoryServerList +
                ", entryList=" + entryList +
                ", maxNewIssueCount=" + maxNewIssueCount +
                ", payUrl='" + payUrl + '\'' +
                ", formUrl='" + formUrl + '\'' +
                ", isOpenSocialH5=" + isOpenSocialH5 +
                ", safePass=" + safePass +
                ", safePassServerList=" + safePassServerList +
                ", safePassVipList=" + safePassVipList +
                ", sdkLogger=" + sdkLogger +
                ", privacyPolicyUrl='" + privacyPolicyUrl + '\'' +
                ", termsForUsageUrl='" + termsForUsageUrl + '\'' +
                ", netIpList=" + netIpList +
                ", netTraceEnable=" + netTraceEnable +
                ", netTraceRate=" + netTraceRate +
                ", netPingCount=" + netPingCount +
                ", notificationClearAll=" + notificationClearAll +
                ", pushDataReport=" + pushDataReport +
                ", preloadList=" + preloadList +
                ", isGuide=" + isGuide +
                ", countryVersion=" + countryVersion +
                ", adPreloadTimeout=" + adPreloadTimeout +
                ", fbType=" + fbType +
                ", diagnosisConfig=" + diagnosisConfig +
                ", h5Config=" + h5Config +
                ", netdiagConfig=" + netDiagConfig +
                '}';
    }

    /**
     * A static final constant may sit after the methods that use it, since Java resolves it
     * regardless of where it is declared in the class.
     */
    private final static int DEFAULT_NET_TRACE_RATE = 300;

    // ping默认 10个
    private final static int DEFAULT_NET_PING_COUNT = 10;

    // ping最大 30个
    private final static int MAX_NET_PING_COUNT = 30;
}
