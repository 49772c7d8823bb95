package com.ixriza.sdk.report.base;

import android.os.Bundle;

import com.ixriza.sdk.callback.report.OnAdvertisingStrategyListener;
import com.ixriza.sdk.callback.report.bean.IxriZaDataPlatform;

import java.util.Map;

public interface IReportInstance {

    int RETENTION_2 = 2;

    int RETENTION_3 = 3;

    int RETENTION_7 = 7;

    String BIG_DATA_COMMON_TABLE_NAME = "l_sdk_reportevent";

    String EVENT_KEY_INSTALL = "Install";

    String EVENT_KEY_REGISTER = "Register";

    String EVENT_KEY_LEVEL_UP = "LevelUp";

    String EVENT_KEY_ONLINE = "Online";

    String EVENT_KEY_PAY = "Pay";

    String EVENT_KEY_POST_SCORE = "PostScore";

    String EVENT_KEY_ALLIANCE = "Alliance";

    String EVENT_KEY_RETENTION_2 = "Day2Active";

    String EVENT_KEY_RETENTION_3 = "Day3Active";

    String EVENT_KEY_RETENTION_7 = "Day7Active";

    String EVENT_KEY_MALE_RETENTION_2 = "MaleDay2Active";

    String EVENT_KEY_FEMALE_RETENTION_2 = "FemaleDay2Active";

    String EVENT_KEY_MALE_RETENTION_3 = "MaleDay3Active";

    String EVENT_KEY_FEMALE_RETENTION_3 = "FemaleDay3Active";

    String EVENT_KEY_MALE_RETENTION_7 = "MaleDay7Active";

    String EVENT_KEY_FEMALE_RETENTION_7 = "FemaleDay7Active";

    String EVENT_KEY_GET_GIFT = "GetGift";

    String EVENT_KEY_CANCEL_PAY = "CancelPay";

    String EVENT_KEY_GUIDE = "Tutorial";

    String EVENT_KEY_SHARE = "Share";

    String EVENT_KEY_SDID = "Gainadid";

    String EVENT_KEY_JOIN_GROUP = "JoinGroup";

    String EVENT_KEY_SPEND_CREDITS_2 = "SpendCredits";

    String EVENT_KEY_SPEND_VIRTUAL_CURRENCY = "SpendVirtualCurrency";

    String EVENT_KEY_MALE_FIRST = "MaleFirstOnline";

    String EVENT_KEY_FEMALE_FIRST = "FemaleFirstOnline";

    String EVENT_KEY_ADD_TO_CART = "AddtoCart";

    String EVENT_KEY_START_CHECKOUT = "InitiatedCheckout";

    String EVENT_KEY_PRESENT_OFFER = "PresentOffer";

    String EVENT_KEY_SELECT_CONTENT = "SelectContent";

    /**
     * 启动时上报事件
     */
    void reportStartup();

    /**
     * 渠道事件上报
     *
     * @param dataDic       - 参数
     * @param channelName   - 渠道名
     * @param sessionKey    - 事件标识
     */
    void reportChannel(Map<String, Object> dataDic, String channelName, String sessionKey);

    /**
     * 新用户注册事件
     */
    void reportRegister();

    /**
     * cn 上报注册事件
     */
    void reportRegisterCN(String mType, boolean cn);

    /**
     * 登录事件
     */
    void reportLogin();

    /**
     * 提升等级事件
     * @param levelType  - 新的等级
     */
    void reportLevelUp(String levelType);

    //自定义埋点上报接口
    void reportSdkReport(String reportName, String json);

    //自定义埋点上报接口
    void reportSdkReport(Map<String, Object> eventData);

    /***
     * 初始化上报一次数据
     */
    void reportActivate(Map<String, Object> eventData);

    /**
     * 自定义埋点
     *
     * @param name  - 事件名称
     * @param properties    - 参数
     */
    void reportClientEvent(String name, Map<String, Object> properties);

    /**
     * 数据上报
     *
     * @param eventName  - 事件名称
     * @param dataDic    - 参数
     */
    void reportEvent(String eventName, Map<String, String> dataDic);

    /***
     * 广告收益上报
     */
    void reportAdRevenue(Map<String, Object> dataDic);

    /**
     * 支付事件
     *
     * @param money - 支付金额
     */
    void reportPay(String money);

    /**
     * 留存事件
     * @param retentionDay 留存天数
     */
    void reportRetention(String retentionDay);


    /**
     * 留存事件
     * @param day  留存天数
     */
    void reportRetentions(int day);

    /**
     * 上报角色性别
     * @param roleGender 角色性别  0未知，1男，2女
     */
    void reportRoleGender(int roleGender);

    /**
     * 结合角色性别上报留存事件
     * @param day  2-3-7
     * @param roleGender 角色性别  0未知，1男，2女
     */
    void reportRoleGenderRetention(int day, int roleGender);

    /**
     * 取消支付事件
     */
    void reportCancelPay();

    /**
     * 新手引导事件
     */
    void reportFinishGuide();

    /**
     * 邀请玩家进入公会事件
     */
    void reportAlliance();

    /**
     * 领取礼包
     */
    void reportGetGift();

    /**
     * 在线事件
     */
    void reportOnline();

    /**
     * 分享事件
     */
    void reportShare();

    /**
     * 加入官方群
     */
    void reportJoinGroup();

    /**
     * 开始结账
     */
    void reportStartCheckOut();

    /**
     * 加入购物车
     */
    void reportAddToCart();

    /**
     * 消耗金币
     */
    void reportConsumerGold();

    /**
     * 自定义事件
     *
     * @param eventName				事件名
     * @param eventValue			事件值
     */
    void reportCustomEvent(String eventName, Bundle eventValue);

    /**
     * 进入游戏内商店界面
     */
    void reportEnterGameStore();

    /**
     * 进入游戏内商店界面
     */
    void reportEnterGameStore(Map<String, Object> params);

    /**
     * 进入游戏内礼包商店界面
     */
    void reportEnterGiftBagStore();

    /**
     * 登录session事件
     */
    void reportSession();

    /**
     * 获取上报SDK名
     * @return platform name
     */
    IxriZaDataPlatform getPlatformName();

    /**
     * 获取上报SDK子 tag
     * @return sub tag
     */
    String getMediaSubTag();

    /**
     * @param clientEventParams 上报数据
     */
    void fetchAdStrategy(Map<String, Object> clientEventParams, OnAdvertisingStrategyListener listener);

    /**
     * @param params 上报数据
     */
    @Deprecated
    void getAdvertisingStrategy(Map<String, Object> params, OnAdvertisingStrategyListener listener);

    /**
     * 上报PVP事件
     */
    void reportPvp();

    /**
     * cn 上报性能打点
     */
    void reportPerformance(String eventName, Map<String, Object> params, String level);

    /**
     * cn 上报角色支付event
     */
    void reportPurchase(String type, String currency, Map<String, Object> params);

    /**
     * 上报错误
     */
    void reportError(String code, String name);
}
