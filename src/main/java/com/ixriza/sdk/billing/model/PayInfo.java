/*
 * Holds one in-game purchase order, stored mostly as string fields, with getters that parse
 * numeric text and fall back to defaults when parsing fails. Several getters first look in a map
 * parsed lazily from the URL-encoded JSON in bizInfo, and use the plain field only when that key
 * is absent. setBizInfo clears the cached map so the next read parses again. isValid combines
 * required ids, positive quantities and amount, the channel and two bizInfo entries, and a status
 * flag moves from unreported to reported once report() is called.
 */
package com.ixriza.sdk.billing.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixriza.sdk.component.advert.admob.StringResolver;
import com.ixriza.sdk.core.util.GsonUtil;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayInfo {

    public static final int STATUS_UNREPORTED = 1;
    public static final int STATUS_REPORTED = 2;

    /**
     * isEmpty compares by identity, so only this shared instance counts as empty; a fresh new
     * PayInfo() with no fields set does not.
     */
    private static final PayInfo EMPTY = new PayInfo();

    public static PayInfo empty() { return EMPTY; }

    private String bizInfo;
    private String curUser;
    private String extensionInfo;
    private String gameOrderSn;
    private String gameUid;
    private String goodsAmount; /*商品金额*/
    private String goodsCurrency; /*币种*/
    private String goodsDetail;
    private String goodsId;
    private String goodsName;
    private String goodsQuantity = StringResolver.resolve("", ""); /*数量*/
    private int level; /*角色等级*/
    private String orderCreated; /*游戏订单创建时间戳*/
    private String paidAmount; /*实际支付金额*/
    private String paidCurrency; /*币种*/
    private int payChannel; /*支付渠道*/
    private List<String> pricingList;
    private String productId; /*商品ID*/
    private String productQuantity; /*商品数量*/
    private int productType;
    private int pushId;
    private String roleId;
    private String serverId;
    private String userId;
    private int vipLevel; /*Vip等级*/
    private String zoneId; /*角色所在游戏地域*/

    private int status = STATUS_UNREPORTED;

    /**
     * Cache of bizInfo parsed as a string map; null means it has not been parsed yet, and
     * setBizInfo resets it to null.
     */
    private Map<String, String> bizInfoMap;

    public PayInfo() {
    }

    public PayInfo(int payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * URL-encodes with the resolved charset; a null bizInfo makes URLEncoder throw, and the catch
     * turns that into "".
     */
    public String getBizInfo() {
        try {
            return URLEncoder.encode(bizInfo, StringResolver.resolve("", ""));
        } catch (Exception e) {
            return "";
        }
    }

    public Map<String, String> getBizInfoMap() {
        if (bizInfoMap == null) {
            final Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            try {
                // The URL-decoded text goes through GsonUtil.escape before Gson parses it; a parse
                // error is swallowed and leaves bizInfoMap null for the fallback below.
                bizInfoMap = new Gson().fromJson(GsonUtil.escape(URLDecoder.decode(
                        bizInfo, StringResolver.resolve("", ""))), type);
            } catch (Exception e) {
            }
        }

        // A failed or null parse is replaced by an empty map and cached, so callers never get null
        // and bad bizInfo is not parsed again until setBizInfo runs.
        if (bizInfoMap == null) {
            bizInfoMap = new HashMap<>(1);
        }
        return bizInfoMap;
    }

    public String getCurUser() {
        return curUser;
    }

    /**
     * Encoded the same way as getBizInfo, so a null extensionInfo gives "".
     */
    public String getExtensionInfo() {
        try {
            return URLEncoder.encode(extensionInfo, StringResolver.resolve("", ""));
        } catch (Exception e) {
            return "";
        }
    }

    public String getGameOrderSn() {
        return gameOrderSn;
    }

    public String getGameUid() {
        // The bizInfo entry wins whenever its key exists, even if it maps to null; the gameUid
        // field is used only when the key is absent.
        return getBizInfoMap().containsKey(StringResolver.resolve("", "")) ? getBizInfoMap().get(StringResolver.resolve("", "")) : gameUid;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getGoodsCurrency() {
        return goodsCurrency;
    }

    public String getGoodsDetail() {
        return getBizInfoMap().containsKey(StringResolver.resolve("", "")) ? getBizInfoMap().get(StringResolver.resolve("", "")) : goodsDetail;
    }

    /**
     * Long.parseLong throws NumberFormatException for null as well as for non-numeric text, so an
     * unset goodsId returns 0.
     */
    public long getGoodsId() {
        try {
            return Long.parseLong(goodsId);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsQuantity() {
        try {
            return Integer.parseInt(goodsQuantity);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int getLevel() {
        try {
            // Example: a bizInfo entry "12" gives 12, a missing key gives the level field, and an
            // entry such as "abc" gives 0 instead of falling back to the field.
            return getBizInfoMap().containsKey(StringResolver.resolve("", "")) ? Integer.parseInt(getBizInfoMap().get(StringResolver.resolve("", "")))
                    : level;
        } catch (Exception e) {
            return 0;
        }
    }

    public long getOrderCreated() {
        try {
            return Long.parseLong(orderCreated);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getPaidCurrency() {
        return paidCurrency;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public List<String> getPricingList() {
        return pricingList;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * A parse failure, including a null productQuantity, gives 1; isValid parses the same text as
     * a double and requires it to be positive.
     */
    public int getProductQuantity() {
        try {
            return Integer.parseInt(productQuantity);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int getProductType() {
        return productType;
    }

    public int getPushId() {
        try {
            return getBizInfoMap().containsKey(StringResolver.resolve("", "")) ? Integer.parseInt(getBizInfoMap().get(StringResolver.resolve("", "")))
                    : pushId;
        } catch (Exception e) {
            return 0;
        }
    }

    public long getRoleId() {
        try {
            // The chosen text, from bizInfo or the roleId field, is parsed as a long, and any
            // failure gives 0.
            return Long.parseLong(getBizInfoMap().containsKey(StringResolver.resolve("", "")) ? getBizInfoMap().get(StringResolver.resolve("", "")) : roleId);
        } catch (Exception e) {
            return 0L;
        }
    }

    public int getServerId() {
        try {
            // Same lookup order as getRoleId but parsed as an int, so a value above
            // Integer.MAX_VALUE also gives 0.
            return Integer.parseInt(getBizInfoMap().containsKey(StringResolver.resolve("", "")) ? getBizInfoMap().get(StringResolver.resolve("", "")) : serverId);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getUserId() {
        return userId;
    }

    public int getVipLevel() {
        try {
            return getBizInfoMap().containsKey(StringResolver.resolve("", "")) ? Integer.parseInt(getBizInfoMap().get(StringResolver.resolve("", "")))
                    : vipLevel;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getZoneId() {
        try {
            return Integer.parseInt(getBizInfoMap().containsKey(StringResolver.resolve("", "")) ? getBizInfoMap().get(StringResolver.resolve("", "")) : zoneId);
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

    public boolean isReported() {
        return status == STATUS_REPORTED;
    }

    public boolean isValid() {
        // productId, goodsId, orderCreated and gameOrderSn must each be non-null and non-empty.
        boolean validId = !TextUtils.isEmpty(productId)
                &&!TextUtils.isEmpty(goodsId)
                &&!TextUtils.isEmpty(orderCreated)
                &&!TextUtils.isEmpty(gameOrderSn);

        // Example: productQuantity "1", goodsQuantity "2" and goodsAmount "4.99" pass. A "0" or
        // "-1" in any of them, or a NumberFormatException while parsing, leaves this false.
        boolean validQuantity = false;
        try {
            double productQty = Double.parseDouble(productQuantity);
            double goodsQty = Double.parseDouble(goodsQuantity);
            double amount = Double.parseDouble(goodsAmount);
            validQuantity = productQty > 0 && goodsQty > 0 && amount > 0;
        } catch (NumberFormatException e) {
            ;
        }

        // Channel values 0 and 1 fail, and 2 or higher pass.
        boolean validChannel = payChannel > 1;

        boolean validExtra = true;
        // Both bizInfo entries read here must be present and non-empty; a bizInfo that failed to
        // parse yields an empty map and so fails this check.
        Map<String, String> bizInfoMap = getBizInfoMap();
        String prepayId = bizInfoMap.get(StringResolver.resolve("", ""));
        String orderSn = bizInfoMap.get(StringResolver.resolve("", ""));
        if (TextUtils.isEmpty(prepayId) || TextUtils.isEmpty(orderSn)) {
            validExtra = false;
        }


        return validId && validQuantity && validChannel && validExtra;
    }

    /**
     * status has no setter, so once an order is marked reported, this class offers no way back to
     * STATUS_UNREPORTED.
     */
    public void report() {
        status = STATUS_REPORTED;
    }

    public void setBizInfo(String bizInfo) {
        this.bizInfo = bizInfo;
        // Dropping the cache makes the next getBizInfoMap call parse the new text instead of
        // returning the old entries.
        this.bizInfoMap = null;
    }

    public void setCurUser(String curUser) {
        this.curUser = curUser;
    }

    public void setExtensionInfo(String extensionInfo) {
        this.extensionInfo = extensionInfo;
    }

    public void setGameOrderSn(String gameOrderSn) {
        this.gameOrderSn = gameOrderSn;
    }

    public void setGameUid(String gameUid) {
        this.gameUid = gameUid;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public void setGoodsCurrency(String goodsCurrency) {
        this.goodsCurrency = goodsCurrency;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsQuantity(String goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOrderCreated(String orderCreated) {
        this.orderCreated = orderCreated;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPaidCurrency(String paidCurrency) {
        this.paidCurrency = paidCurrency;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public void setPricingList(List<String> pricingList) {
        this.pricingList = pricingList;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductQuantity(String productQuantity) {
        this.productQuantity = productQuantity;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public boolean shouldNotifyGame() {
        // True when extensionInfo is null or its lower-cased text does not contain the resolved
        // string.
        return extensionInfo==null || !extensionInfo.toLowerCase().contains(StringResolver.resolve("", ""));
    }

    public Map<String, Object> toMap() {
        // Delegates to GsonUtil.parseToMap with this object.
        return GsonUtil.parseToMap(this);
    }
}
