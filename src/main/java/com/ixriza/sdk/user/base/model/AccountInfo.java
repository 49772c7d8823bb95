/*
 * Holds one signed-in user's account data as a Gson-mapped object and answers questions about it.
 * parseAccountInfo turns JSON into an instance. parseAccountInfoToJsonStr and
 * parseAccountInfoToMap turn an instance back into JSON text or a map. The hasBound*, isGuest,
 * isNormalUser and isShowRedHot checks read only the object's own fields, plus
 * LoginTypeMananger.INSTANCE for which login methods are integrated. isLocalSessionIdOverdue
 * measures lastLoginTime against the device clock. The object is mutable through plain setters and
 * can be shallow-copied with clone.
 */
package com.ixriza.sdk.user.base.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.user.base.LoginTypeMananger;
import com.ixriza.sdk.user.base.StringFog;

import java.util.HashMap;
import java.util.Map;

public final class AccountInfo implements Cloneable {
    /**
     * userType is compared against these values: isGuest uses TYPE_GUEST and isNormalUser uses
     * TYPE_NORMAL.
     */
    public static final String TYPE_GUEST = StringFog.decrypt("", "");
    public static final String TYPE_NORMAL = StringFog.decrypt("", "");
    public static final String TYPE_CHANNEL = StringFog.decrypt("", "");

    @SerializedName("image")
    private String image;
    private String inheritcode;
    private String inherittoken;
    @SerializedName("fbid")
    private String facebookId;
    @SerializedName("fbname")
    private String facebookName;
    @SerializedName("ggid")
    private String googleId;
    @SerializedName("ggname")
    private String googleName;
    @SerializedName("ggavatar")
    private String googleAvatar;
    @SerializedName("twid")
    private String twitterId;
    @SerializedName("twname")
    private String twitterName;
    @SerializedName("twavatar")
    private String twitterAvatar;
    @SerializedName("gcname")
    private String gcname;
    @SerializedName("gcid")
    private String gcid;
    @SerializedName("gcavatar")
    private String gcAvatar;
    @SerializedName("fbavatar")
    private String facebookAvatar;
    private boolean isCanAutoLogin = true;
    @SerializedName("igid")
    private String instagramId;
    @SerializedName("igname")
    private String instagramName;
    @SerializedName("igavatar")
    private String instagramAvatar;
    /**
     * 用户类型
     */
    @SerializedName("usertype")
    private String userType;
    /**
     * 用户ID
     */
    @SerializedName("userid")
    private String userId;
    /**
     * 邮箱
     */
    @SerializedName("email")
    private String email;
    /**
     * 手机号
     */
    @SerializedName("mobile")
    private String mobile;
    /**
     * Unannotated, so its JSON key is the field name sgdid.
     */
    private String sgdid;
    /**
     * Being transient, Gson neither writes nor reads this flag, so it is not carried through a
     * parseAccountInfoToJsonStr / parseAccountInfo round trip.
     */
    private transient boolean shouldSaveEmailOrMobileCache = true;
    @SerializedName("name")
    private String name;
    @SerializedName("bindflag")
    private boolean bindflag;

    @SerializedName("areacode")
    private String areaCode;
    @SerializedName("regioncode")
    private String regionCode;
    /**
     * 微信用户名
     */
    @SerializedName("wxname")
    private String wechatName;
    /**
     * 微信用户头像
     */
    @SerializedName("wxavatar")
    private String wechatAvatar;
    /**
     * 微信openId
     */
    @SerializedName("wxopenid")
    private String wechatOpenId;
    /**
     * 微信unionId
     */
    @SerializedName("wxunionid")
    private String wechatUnionId;
    /**
     * QQ用户名
     */
    @SerializedName("qqname")
    private String qqName;
    /**
     * QQ用户头像
     */
    @SerializedName("qqavatar")
    private String qqAvatar;
    /**
     * QQ openId
     */
    @SerializedName("qqopenid")
    private String qqOpenId;
    /**
     * 华为用户名
     */
    @SerializedName("hwname")
    private String huaWeiName;
    /**
     * 华为用户头像
     */
    @SerializedName("hwavatar")
    private String huaWeiAvatar;
    /**
     * 华为玩家 id
     */
    @SerializedName("hwplayerid")
    private String huaWeiPlayerId;
    @SerializedName("passportcreated")
    private boolean passportcreated;
    @SerializedName("passportid")
    private String passportid;
    @SerializedName("projectExisted")
    private boolean projectExisted;

    /**
     * 用户验证信息
     */

    @SerializedName("sessionid")
    private String sessionId;

    /**
     * 苹果用户ID
     */

    @SerializedName("appleuserid")
    private String appleuserid;

    /**
     * 苹果用户名称
     */

    @SerializedName("appleusername")
    private String appleusername;

    /**
     * 苹果用户E-MAIL
     */

    @SerializedName("appleuseremail")
    private String appleuseremail;

    /**
     * 苹果用户头像
     */

    @SerializedName("appleuseravatar")
    private String appleuseravatar;

    @SerializedName("validflag")
    private boolean validflag;

    /**
     * 加密手机号
     */

    @SerializedName("encryptmobile")
    private String encryptMobile;


    /**
     * 本地上次登陆时间
     **/
    private long lastLoginTime;

    /**
     * Builds an AccountInfo from JSON text, returning null when Gson throws; the failure is
     * reported rather than rethrown, so callers must check for null.
     */
    public static AccountInfo parseAccountInfo(String accountInfo) {
        try {
            // A new Gson instance is created per call, so no parser state is shared between calls.
            return new Gson().fromJson(accountInfo, AccountInfo.class);
        } catch (Exception e) {
            //运行时问题上报
            try {
                // A report is sent only for non-empty input; a null or empty string that makes
                // Gson throw falls straight through to return null without logging.
                if (!TextUtils.isEmpty(accountInfo)) {
                    Map<String, String> params = new HashMap<>();
                    params.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                    // The raw input text and the parse exception's stack trace are sent along with
                    // the report so the bad payload can be inspected.
                    params.put(StringFog.decrypt("", ""), accountInfo);
                    params.put(StringFog.decrypt("", ""), Log.getStackTraceString(e));
                    IxriZaLogger.logInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), params);
                }
            } catch (Throwable t) {
                // If building or sending the report itself throws, the stack trace logged here is
                // still the original parse exception e, not the reporting error t.
                LogUtil.e(Log.getStackTraceString(e));
            }
        }
        // Reached only after an exception, since a successful parse returns from inside the try.
        return null;
    }

    /**
     * Serializes every non-transient field under its JSON key; a null argument yields the text
     * "null" from Gson rather than an exception.
     */
    public static String parseAccountInfoToJsonStr(AccountInfo accountInfo) {
        return new Gson().toJson(accountInfo);
    }

    /**
     * Goes through the JSON string first, so the map is built from the serialized form rather than
     * from the fields directly, and transient fields never appear in it.
     */
    public static Map<String, Object> parseAccountInfoToMap(AccountInfo accountInfo) {
        return GsonUtil.parseToMap(parseAccountInfoToJsonStr(accountInfo));
    }

    public String getAppleuseravatar() {
        return appleuseravatar;
    }

    public String getAppleuseremail() {
        return appleuseremail;
    }

    public String getAppleuserid() {
        return appleuserid;
    }

    public String getAppleusername() {
        return appleusername;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getEmail() {
        return email;
    }

    public String getEncryptMobile() {
        return encryptMobile;
    }

    public String getFacebookAvatar() {
        return facebookAvatar;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getFacebookName() {
        return facebookName;
    }

    public String getGcAvatar() {
        return gcAvatar;
    }

    public String getGcid() {
        return gcid;
    }

    public String getGcname() {
        return gcname;
    }

    public String getGoogleAvatar() {
        return googleAvatar;
    }

    public String getGoogleId() {
        return googleId;
    }

    public String getGoogleName() {
        return googleName;
    }

    public String getHuaWeiAvatar() {
        return huaWeiAvatar;
    }

    public String getHuaWeiName() {
        return huaWeiName;
    }

    public String getHuaWeiPlayerId() {
        return huaWeiPlayerId;
    }

    public String getImage() {
        return image;
    }

    public String getInheritcode() {
        return inheritcode;
    }

    public String getInherittoken() {
        return inherittoken;
    }

    public String getInstagramAvatar() {
        return instagramAvatar;
    }

    public String getInstagramId() {
        return instagramId;
    }

    public String getInstagramName() {
        return instagramName;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPassportid() {
        return passportid;
    }

    public String getQqAvatar() {
        return qqAvatar;
    }

    public String getQqName() {
        return qqName;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSgdid() {
        return sgdid;
    }

    /**
     * Maps a third-party key to the matching display-name field, trying each StringFog.decrypt key
     * in turn; thirdParty must be non-null because equals is called on it.
     */
    public String getThirdPartyName(String thirdParty) {
        // Stays "" when no key matches, so an unknown platform gives an empty name instead of
        // null, although a matched platform with an unset name still returns null.
        String userName = "";
        if (thirdParty.equals(StringFog.decrypt("", ""))) {
            userName = getFacebookName();
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            userName = getGoogleName();
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            userName = getHuaWeiName();
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            userName = getQqName();
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            userName = getWechatName();
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            userName = getInstagramName();
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            userName = getGcname();
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            userName = getTwitterName();
        }
        return userName;
    }

    public String getTwitterAvatar() {
        return twitterAvatar;
    }

    public String getTwitterId() {
        return twitterId;
    }

    public String getTwitterName() {
        return twitterName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getWechatAvatar() {
        return wechatAvatar;
    }

    public String getWechatName() {
        return wechatName;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public String getWechatUnionId() {
        return wechatUnionId;
    }

    /**
     * True when at least one of facebookName, email, mobile, googleName, huaWeiName, wechatName,
     * qqName or twitterName is non-empty; instagramName and gcname are not checked here.
     */
    public boolean hasBoundAnyThirdParty() {
        return !(TextUtils.isEmpty(facebookName) && TextUtils.isEmpty(email) && TextUtils.isEmpty(mobile)
                && TextUtils.isEmpty(googleName) && TextUtils.isEmpty(huaWeiName)
                && TextUtils.isEmpty(wechatName) && TextUtils.isEmpty(qqName) && TextUtils.isEmpty(twitterName));
    }

    /**
     * The result depends only on name; the email field is not consulted.
     */
    public boolean hasBoundEmail() {
        return !TextUtils.isEmpty(name);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as unbound.
     */
    public boolean hasBoundMobile() {
        return !TextUtils.isEmpty(mobile);
    }

    /**
     * Same as hasBoundAnyThirdParty but without email and mobile, so an account with only an email
     * or phone returns false here.
     */
    public boolean hasBoundOtherThirdParty() {
        return !(TextUtils.isEmpty(facebookName) && TextUtils.isEmpty(googleName) && TextUtils.isEmpty(huaWeiName)
                && TextUtils.isEmpty(wechatName) && TextUtils.isEmpty(qqName) && TextUtils.isEmpty(twitterName));
    }

    /**
     * Returns whether the field tied to the given key is non-empty; thirdParty must be non-null,
     * and an unrecognised key leaves hasBind false.
     */
    public boolean hasBoundTo(String thirdParty) {
        boolean hasBind = false;
        // The first key is checked against email rather than a display name, unlike the other
        // branches.
        if (thirdParty.equals(StringFog.decrypt("", ""))) {
            hasBind = !TextUtils.isEmpty(getEmail());
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            hasBind = !TextUtils.isEmpty(getFacebookName());
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            hasBind = !TextUtils.isEmpty(getGoogleName());
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            hasBind = !TextUtils.isEmpty(getHuaWeiName());
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            hasBind = !TextUtils.isEmpty(getQqName());
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            hasBind = !TextUtils.isEmpty(getWechatName());
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            hasBind = !TextUtils.isEmpty(getInstagramName());
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            hasBind = !TextUtils.isEmpty(getGcname());
        } else if (thirdParty.equals(StringFog.decrypt("", ""))) {
            hasBind = !TextUtils.isEmpty(getTwitterName());
        }
        return hasBind;
    }

    /**
     * The widest binding check: it adds name and gcname to the fields of hasBoundAnyThirdParty,
     * but still leaves out instagramName. Any single non-empty field makes it true.
     */
    public boolean hasBoundToChannel() {
        return !TextUtils.isEmpty(facebookName)
                || !TextUtils.isEmpty(email)
                || !TextUtils.isEmpty(name)
                || !TextUtils.isEmpty(mobile)
                || !TextUtils.isEmpty(googleName)
                || !TextUtils.isEmpty(gcname)
                || !TextUtils.isEmpty(huaWeiName)
                || !TextUtils.isEmpty(wechatName)
                || !TextUtils.isEmpty(qqName)
                || !TextUtils.isEmpty(twitterName)
                ;
    }

    public boolean hasEmailVerified() {
        return !TextUtils.isEmpty(email) && !TextUtils.isEmpty(name);
    }

    public boolean isBindflag() {
        return bindflag;
    }

    public boolean isCanAutoLogin() {
        return isCanAutoLogin;
    }

    /**
     * A null userType counts as a guest, so an object parsed from JSON without usertype is treated
     * as a guest.
     */
    public boolean isGuest() {
        return userType == null || userType.equals(TYPE_GUEST);
    }

    /**
     * The quotient is in seconds, not days: it is the elapsed milliseconds divided by 1000.
     */
    public boolean isLocalSessionIdOverdue() {
        long days = (System.currentTimeMillis() - lastLoginTime) / 1000; // 本地时间与上次登陆时间相差的秒数
        // The threshold is 60*60*24*30 = 2,592,000 seconds, or 30 days. A lastLoginTime left at 0
        // gives an elapsed time of decades, so it always counts as overdue. A lastLoginTime later
        // than the device clock gives a negative value, so it never does.
        return days >= 60 * 60 * 24 * 30L; // 上次登陆 30天后过期
    }

    /**
     * 表示常规登录用户
     */
    public boolean isNormalUser() {
        // Unlike isGuest, a null userType is not a normal user, so such an account is a guest and
        // not normal at the same time.
        return userType != null && userType.equals(TYPE_NORMAL);
    }

    public boolean isPassportcreated() {
        return passportcreated;
    }

    public boolean isProjectExisted() {
        return projectExisted;
    }

    public boolean isShouldSaveEmailOrMobileCache() {
        return shouldSaveEmailOrMobileCache;
    }

    /**
     * Returns true when an integrated login method is still incomplete for this account: email is
     * checked first, then mobile.
     */
    public boolean isShowRedHot() {
        LoginTypeMananger loginTypeMananger = LoginTypeMananger.INSTANCE;

        // When email login is integrated, a missing name or an unverified email (see
        // hasEmailVerified) is enough to return true without looking at mobile.
        if (loginTypeMananger.hasEmailIntegrated()) {
            if (TextUtils.isEmpty(name)) {
                return true;
            }
            // With name "n" and email null, hasEmailVerified is false, so the result is true here.
            if (!hasEmailVerified()) {
                return true;
            }
        }

        // Reached when email is not integrated or is fully set up; the result is true only if
        // mobile login is integrated and mobile is empty.
        return loginTypeMananger.hasMobileIntegrated() && TextUtils.isEmpty(mobile);
    }

    public boolean isValidflag() {
        return validflag;
    }

    public void setAppleuseravatar(String appleuseravatar) {
        this.appleuseravatar = appleuseravatar;
    }

    public void setAppleuseremail(String appleuseremail) {
        this.appleuseremail = appleuseremail;
    }

    public void setAppleuserid(String appleuserid) {
        this.appleuserid = appleuserid;
    }

    public void setAppleusername(String appleusername) {
        this.appleusername = appleusername;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBindflag(boolean bindflag) {
        this.bindflag = bindflag;
    }

    public void setCanAutoLogin(boolean canAutoLogin) {
        isCanAutoLogin = canAutoLogin;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEncryptMobile(String encryptMobile) {
        this.encryptMobile = encryptMobile;
    }

    public void setFacebookAvatar(String facebookAvatar) {
        this.facebookAvatar = facebookAvatar;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setFacebookName(String facebookName) {
        this.facebookName = facebookName;
    }

    public void setGcAvatar(String gcAvatar) {
        this.gcAvatar = gcAvatar;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public void setGcname(String gcname) {
        this.gcname = gcname;
    }

    public void setGoogleAvatar(String googleAvatar) {
        this.googleAvatar = googleAvatar;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public void setGoogleName(String googleName) {
        this.googleName = googleName;
    }

    public void setHuaWeiAvatar(String huaWeiAvatar) {
        this.huaWeiAvatar = huaWeiAvatar;
    }

    public void setHuaWeiName(String huaWeiName) {
        this.huaWeiName = huaWeiName;
    }

    public void setHuaWeiPlayerId(String huaWeiPlayerId) {
        this.huaWeiPlayerId = huaWeiPlayerId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInheritcode(String inheritcode) {
        this.inheritcode = inheritcode;
    }

    public void setInherittoken(String inherittoken) {
        this.inherittoken = inherittoken;
    }

    public void setInstagramAvatar(String instagramAvatar) {
        this.instagramAvatar = instagramAvatar;
    }

    public void setInstagramId(String instagramId) {
        this.instagramId = instagramId;
    }

    public void setInstagramName(String instagramName) {
        this.instagramName = instagramName;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassportcreated(boolean passportcreated) {
        this.passportcreated = passportcreated;
    }

    public void setPassportid(String passportid) {
        this.passportid = passportid;
    }

    public void setProjectExisted(boolean projectExisted) {
        this.projectExisted = projectExisted;
    }

    public void setQqAvatar(String qqAvatar) {
        this.qqAvatar = qqAvatar;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSgdid(String sgdid) {
        this.sgdid = sgdid;
    }

    public void setShouldSaveEmailOrMobileCache(boolean shouldSaveEmailOrMobileCache) {
        this.shouldSaveEmailOrMobileCache = shouldSaveEmailOrMobileCache;
    }

    public void setTwitterAvatar(String twitterAvatar) {
        this.twitterAvatar = twitterAvatar;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    public void setTwitterName(String twitterName) {
        this.twitterName = twitterName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setValidflag(boolean validflag) {
        this.validflag = validflag;
    }

    public void setWechatAvatar(String wechatAvatar) {
        this.wechatAvatar = wechatAvatar;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public void setWechatUnionId(String wechatUnionId) {
        this.wechatUnionId = wechatUnionId;
    }

    @Override
    public String toString() {
        // Joins label strings from StringFog.decrypt with field values, wrapping string values in
        // a trailing quote. Only a subset of fields appears: avatars, the Apple fields, sgdid, the
        // inherit fields, encryptMobile and image URLs other than image are left out.
        return StringFog.decrypt("", "") + lastLoginTime
                + StringFog.decrypt("", "") + isCanAutoLogin
                + StringFog.decrypt("", "") + userType + '\''

                + StringFog.decrypt("", "") + userId + '\''
                + StringFog.decrypt("", "") + sessionId + '\''

                + StringFog.decrypt("", "") + email + '\''
                + StringFog.decrypt("", "") + name + '\''
                + StringFog.decrypt("", "") + image + '\''

                + StringFog.decrypt("", "") + areaCode + '\''
                + StringFog.decrypt("", "") + regionCode + '\''
                + StringFog.decrypt("", "") + mobile + '\''
                + StringFog.decrypt("", "") + googleId + '\''
                + StringFog.decrypt("", "") + googleName + '\''
                + StringFog.decrypt("", "") + facebookId + '\''
                + StringFog.decrypt("", "") + facebookName + '\''
                + StringFog.decrypt("", "") + twitterName + '\''
                + StringFog.decrypt("", "") + twitterId + '\''
                + StringFog.decrypt("", "") + instagramId + '\''
                + StringFog.decrypt("", "") + instagramName + '\''
                + StringFog.decrypt("", "") + wechatName + '\''
                + StringFog.decrypt("", "") + wechatOpenId + '\''
                + StringFog.decrypt("", "") + wechatUnionId + '\''

                + StringFog.decrypt("", "") + qqName + '\''
                + StringFog.decrypt("", "") + qqOpenId + '\''
                + StringFog.decrypt("", "") + huaWeiName + '\''
                + StringFog.decrypt("", "") + huaWeiPlayerId + '\''

                + StringFog.decrypt("", "") + passportid + '\''
                + StringFog.decrypt("", "") + passportcreated
                + StringFog.decrypt("", "") + projectExisted
                + StringFog.decrypt("", "") + validflag
                + StringFog.decrypt("", "") + bindflag + '}';
    }

    /**
     * Uses Object.clone, so the copy is shallow: all fields, including the transient flag, hold
     * the same values as the original, and String references are shared.
     */
    @Override
    public AccountInfo clone() {
        AccountInfo clone = null;
        try {
            clone = (AccountInfo) super.clone();
        } catch (Exception e) {
            // On failure the exception is logged and null is returned, so callers must handle a
            // null copy.
            IxriZaLogger.logError(StringFog.decrypt("", ""), e);
        }
        return clone;
    }
}
