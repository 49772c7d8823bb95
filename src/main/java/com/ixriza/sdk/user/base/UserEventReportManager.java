/*
 * Builds and sends analytics events for the account screens: login, registration, binding, email
 * verification, password reset, personal info and safe-password flows. A lazily created singleton
 * holds a flow id that genFlowId derives from the current user and the time. Every Kafka report
 * copies that id into its payload, except that the safe-password and verify-code reports add it
 * only in some cases, so events from one flow can be grouped. genFlowId must run before a flow's
 * first report, or the id is sent as null. Page views, clicks, results and form events go as maps
 * to one topic through ReportProvider. Failures in area-code storage and in mobile login, binding,
 * registration, SMS and verification go through IxriZaLogger.logInfo instead, inside try/catch
 * blocks that only log their own errors.
 */
package com.ixriza.sdk.user.base;

import android.text.TextUtils;
import android.util.Log;

import com.ixriza.sdk.component.advert.admob.EmailLoginFragment;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.DateTimeUtil;
import com.ixriza.sdk.component.util.EncryptUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.core.provider.ReportProvider;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo;
import com.ixriza.sdk.user.ui.BaseFragment;
import com.ixriza.sdk.user.ui.BindEmailStepTwoFragment;
import com.ixriza.sdk.user.ui.EmailChangePasswordFragment;
import com.ixriza.sdk.user.ui.EmailPwdResetFragment;

import java.util.HashMap;
import java.util.Map;

public class UserEventReportManager {

    /**
     * Every ReportProvider call in this class sends to this one topic, and the second argument of
     * each call picks the event name within it.
     */
    private static final String KAFKA_TOPIC = StringFog.decrypt("", "");

    /**
     * The public constants are the type, source and result values that callers pass in and that
     * end up as payload values; a few of them are also used as payload keys further down.
     */
    public static final String TYPE_PAGE_PV_ENTER = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_PV_LEAVE = StringFog.decrypt("", "");

    public static final String TYPE_PAGE_BUTTON_NEXT = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_BUTTON_CONFIRM = StringFog.decrypt("", "");

    public static final String TYPE_PAGE_BUTTON_SETTING = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_BUTTON_FORGET_PWD = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_EMAIL_LOGIN = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_EMAIL_REG = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_MOBILE_LOGIN = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_MOBILE_REG = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_EMAIL_BIND_CHECK = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_EMAIL_BIND = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_MOBILE_BIND_CHECK = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_MOBILE_BIND = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_GOOGLE_BIND = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_FACEBOOK_BIND = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_TWITTER_BIND = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_WECHAT_BIND = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_QQ_BIND = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_HUAWEI_BIND = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_GOOGLE_LOGIN = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_FACEBOOK_LOGIN = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_TWITTER_LOGIN = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_WECHAT_LOGIN = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_QQ_LOGIN = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_RESULT_HUAWEI_LOGIN = StringFog.decrypt("", "");
    /**
     * These two are used as map keys, not only as values: the email one carries the address, or
     * the guide type in the fragment-based guide report, and the mobile one carries the phone
     * number in every mobile report.
     */
    public static final String TYPE_ACCOUNT_EMAIL = StringFog.decrypt("", "");
    public static final String TYPE_ACCOUNT_MOBILE = StringFog.decrypt("", "");

    /**
     * Result values that every result-bearing report writes, chosen by its boolean success flag.
     */
    public static final String TYPE_RESULT_SUCCESS = StringFog.decrypt("", "");
    public static final String TYPE_RESULT_FAIL = StringFog.decrypt("", "");

    public static final String TYPE_PV_UC_CENTER = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_SETTING = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_LAUNCH_LOGIN = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_EMAIL_LOGIN_CHECK = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_EMAIL_LOGIN_SIGNIN = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_EMAIL_LOGIN_REGISTER = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_MOBILE_LOGIN_CHECK = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_MOBILE_LOGIN_SIGNIN = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_MOBILE_LOGIN_REGISTER = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_EMAIL_BIND_ACCOUNT = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_MOBILE_BIND_ACCOUNT = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_EMAIL_VERIFY = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_MOBILE_BIND_PASSWORD = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_EMAIL_BIND_PASSWORD = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_SWITCH_THIRD_PARTY = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_MODIFY_SAFE_PASS = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_RESET_SAFE_PASS_BY_EMAIL = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_RESET_SAFE_PASS_BY_MOBILE = StringFog.decrypt("", "");

    public static final String TYPE_PV_UC_BTN_GOOGLE = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_BTN_FACEBOOK = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_BTN_TWITTER = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_BTN_QQ = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_BTN_WECHAT = StringFog.decrypt("", "");
    public static final String TYPE_PV_UC_BTN_HUAWEI = StringFog.decrypt("", "");

    /**
     * TYPE_PAGE_PERSONAL_BIRTHDAY is also the key under which reportFillPerInfo stores its
     * content, and the only type for which reportPerInfoSelect adds a result.
     * TYPE_PAGE_PERSONAL_WHATSAPP is the key that reportFillPhone uses for its number kind.
     */
    public static final String TYPE_PAGE_PERSONAL_BIRTHDAY = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_PERSONAL_PHONE = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_PERSONAL_WHATSAPP = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_PERSONAL_LINE = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_PERSONAL_DISCORD = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_PERSONAL_CS = StringFog.decrypt("", "");
    /**
     * Reports whose type equals this value leave out the result and error fields, because a back
     * navigation has neither.
     */
    public static final String TYPE_PAGE_PERSONAL_RETURN = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_PERSONAL_CONFIRM = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_PERSONAL_OTHER_PHONE = StringFog.decrypt("", "");
    public static final String TYPE_PAGE_PERSONAL_CHANGE_PHONE = StringFog.decrypt("", "");
    /**
     * reportFillPhone uses this as its event name, where the other Kafka reports use a literal.
     */
    public static final String TYPE_PAGE_PERSONAL_FILL_PHONE = StringFog.decrypt("", "");


    /**
     * Besides serving as source values, the first two constants here are what reportFillPhone
     * writes for its number kind: the first when isMobile is true, the second when it is false.
     */
    public static final String SOURCE_PERSONAL_BIRTHDAY = StringFog.decrypt("", "");
    public static final String SOURCE_PERSONAL_WHATSAPP = StringFog.decrypt("", "");
    public static final String SOURCE_PERSONAL_LINE = StringFog.decrypt("", "");
    public static final String SOURCE_PERSONAL_DISCORD = StringFog.decrypt("", "");
    public static final String SOURCE_PERSONAL_BOUND = StringFog.decrypt("", "");
    public static final String SOURCE_PERSONAL_SHOW = StringFog.decrypt("", "");
    //手动填写
    public static final String SOURCE_PERSONAL_WRITE = StringFog.decrypt("", "");
    //修改
    public static final String SOURCE_PERSONAL_MODIFY = StringFog.decrypt("", "");

    public static final String TYPE_EMAIL_VERIFY_GUIDE_NEXT = StringFog.decrypt("", "");
    public static final String TYPE_EMAIL_VERIFY_GUIDE_NOW = StringFog.decrypt("", "");
    public static final String TYPE_EMAIL_VERIFY_GUIDE_FAQ = StringFog.decrypt("", "");
    public static final String TYPE_EMAIL_VERIFY_GUIDE_CLOSE = StringFog.decrypt("", "");
    /****
     * source
     *****/
    public static final String TYPE_GUIDE_SOURCE_CHANGE = StringFog.decrypt("", "");
    public static final String TYPE_GUIDE_SOURCE_SWITCH = StringFog.decrypt("", "");
    public static final String TYPE_GUIDE_SOURCE_BIND = StringFog.decrypt("", "");
    public static final String TYPE_GUIDE_SOURCE_RESET = StringFog.decrypt("", "");

    public static final String TYPE_EMAIL_VERIFY_OPT_SOURCE_REGISTER = StringFog.decrypt("", "");
    public static final String TYPE_EMAIL_VERIFY_OPT_SOURCE_BIND = StringFog.decrypt("", "");
    public static final String TYPE_EMAIL_VERIFY_OPT_SOURCE_SETTING = StringFog.decrypt("", "");
    /**
     * reportRestPwd falls back to this value when it cannot match the calling page.
     */
    public static final String TYPE_EMAIL_VERIFY_OPT_SOURCE_OTHER = StringFog.decrypt("", "");

    public static final String TYPE_ACCOUNT_SWITCH_OPT_SOURCE_EMAIL_REG = StringFog.decrypt("", "");
    public static final String TYPE_ACCOUNT_SWITCH_OPT_SOURCE_EMAIL_LOGIN = StringFog.decrypt("", "");
    public static final String TYPE_ACCOUNT_SWITCH_OPT_SOURCE_MOBILE_REG = StringFog.decrypt("", "");
    public static final String TYPE_ACCOUNT_SWITCH_OPT_SOURCE_MOBILE_LOGIN = StringFog.decrypt("", "");

    public static final String TYPE_RETSET_PWD_OPT_SOURCE_CHANGE_PWD = StringFog.decrypt("", "");
    public static final String TYPE_RETSET_PWD_OPT_SOURCE_SWITCH = StringFog.decrypt("", "");
    public static final String TYPE_RETSET_PWD_OPT_SOURCE_BIND = StringFog.decrypt("", "");
    public static final String TYPE_RETSET_PWD_OPT_SOURCE_OTHER = StringFog.decrypt("", "");

    public static final String TYPE_RETSET_PWD_WAY_EMAIL = StringFog.decrypt("", "");
    public static final String TYPE_RETSET_PWD_WAY_MOBILE = StringFog.decrypt("", "");
    public static final String TYPE_RETSET_PWD_WAY_SERVICE = StringFog.decrypt("", "");
    public static final String TYPE_RETSET_PWD_WAY_VERIFY_EMAIL = StringFog.decrypt("", "");


    /**
     * reportSafePasswordAPIUsage adds extra fields only for the two show types below; the other
     * two are sent with the type alone.
     */
    public static final String TYPE_API_SAFE_PASS_GET_STATUS = StringFog.decrypt("", "");
    public static final String TYPE_API_SAFE_PASS_CHECK = StringFog.decrypt("", "");
    public static final String TYPE_API_SAFE_PASS_SHOW_SETTING = StringFog.decrypt("", "");
    public static final String TYPE_API_SAFE_PASS_SHOW_FORGOT = StringFog.decrypt("", "");
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands out a
     * reference to an instance that is still being built.
     */
    private static volatile UserEventReportManager userEventReportManager;
    /**
     * This field is null until genFlowId runs, and every later call of genFlowId replaces it. It
     * is shared by every report sent through the singleton, so all events after one call carry the
     * same id.
     */
    private String flowId;

    /**
     * Maps a third-party button type to its click type. It is filled once in the constructor and
     * only read afterwards, through getThirdBtnClickType.
     */
    private Map<String, String> mapThirdBtnClickType = new HashMap<>();

    /**
     * The constructor is private, so the only instance is the one getInstance creates. It loads
     * the six button-type pairs into the lookup map.
     */
    private UserEventReportManager() {
        mapThirdBtnClickType.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        mapThirdBtnClickType.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        mapThirdBtnClickType.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        mapThirdBtnClickType.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        mapThirdBtnClickType.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        mapThirdBtnClickType.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
    }

    /**
     * The first check avoids locking once the instance exists. The second check, made under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static UserEventReportManager getInstance() {
        if (userEventReportManager == null) {
            synchronized (UserEventReportManager.class) {
                if (userEventReportManager == null) {
                    userEventReportManager = new UserEventReportManager();
                }
            }
        }
        return userEventReportManager;
    }

    /**
     * Hashes the current user id joined with the current time in seconds. For user id 7 at second
     * 100, the hashed input is the string "7100". Two calls for the same user in the same second
     * give the same id.
     */
    public void genFlowId() {
        flowId = EncryptUtil.md5(AccountManager.getInstance().getUserId() + DateTimeUtil.getCurrentTimeBySecond());
    }


    /**
     * Any button type with no entry in the map yields an empty string instead of null, so callers
     * can send the result as is.
     */
    public String getThirdBtnClickType(String btnType) {
        String source = mapThirdBtnClickType.get(btnType);
        return source == null ? "" : source;
    }

    /**
     * Sends the value before the change, the new number, the source, the error text and the flow
     * id in one event. The values are put in without null checks.
     */
    public void reportAccountModify(String before, String mobile, String source, String errMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put(StringFog.decrypt("", ""), before);
        params.put(StringFog.decrypt("", ""), mobile);
        params.put(StringFog.decrypt("", ""), source);
        params.put(StringFog.decrypt("", ""), errMsg);
        params.put(StringFog.decrypt("", ""), flowId);
        // Kafka reports are not wrapped in try/catch the way the logger reports are, so anything
        // the provider throws reaches the caller.
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, StringFog.decrypt("", ""), params);
    }

    /**
     * Everything runs inside a catch of Throwable, so a failure while building or logging the
     * report is only written to the error log and never reaches the caller.
     */
    public void reportAreaCodeInitSqlFail(Throwable t) {
        try {
            Map<String, Object> param = new HashMap<>();
            Map<String, Object> tag = new HashMap<>();
            param.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            // The stack trace is added only when a throwable is given. A null throwable still
            // sends the fixed fields.
            if (t != null) {
                param.put(StringFog.decrypt("", ""), Log.getStackTraceString(t));
            }
            // The tag map is passed empty.
            IxriZaLogger.logInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), param, tag);
        } catch (Throwable th) {
            LogUtil.e(Log.getStackTraceString(th));
        }
    }

    /**
     * Returns at once, with nothing logged, when there is no area-code record to describe.
     */
    public void reportAreaCodeUpdateSqlFail(CountryMobileAreaCodeInfo countryMobileAreaCodeInfo, String dependMgs, Throwable th) {
        if (countryMobileAreaCodeInfo == null) {
            return;
        }
        try {
            // GsonUtil.parseToMap converts the record into a map, so its fields travel as one
            // nested entry of the payload.
            Map<String, Object> datas = GsonUtil.parseToMap(countryMobileAreaCodeInfo);
            Map<String, Object> param = new HashMap<>();
            Map<String, Object> tag = new HashMap<>();
            param.put(StringFog.decrypt("", ""), datas);
            param.put(StringFog.decrypt("", ""), dependMgs);
            if (th != null) {
                param.put(StringFog.decrypt("", ""), Log.getStackTraceString(th));
            }
            IxriZaLogger.logInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), param, tag);
        } catch (Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Sends one event for a step of email verification, with its option, source, step, send
     * status, message and error text. All six values are sent even when they are null.
     */
    public void reportEmailVerify(String source, String option, String step, String sendStatus, String msg, String errMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put(StringFog.decrypt("", ""), option);
        params.put(StringFog.decrypt("", ""), source);
        params.put(StringFog.decrypt("", ""), step);
        params.put(StringFog.decrypt("", ""), sendStatus);
        params.put(StringFog.decrypt("", ""), msg);
        params.put(StringFog.decrypt("", ""), errMsg);
        params.put(StringFog.decrypt("", ""), flowId);
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, StringFog.decrypt("", ""), params);

    }

    /**
     * Sends the email address under the TYPE_ACCOUNT_EMAIL key, together with the guide type, the
     * source and the flow id.
     */
    public void reportEmailVerifyForGuide(String source, String type, String email) {
        Map<String, Object> params = new HashMap<>();
        params.put(TYPE_ACCOUNT_EMAIL, email);
        params.put(StringFog.decrypt("", ""), type);
        params.put(StringFog.decrypt("", ""), source);
        params.put(StringFog.decrypt("", ""), flowId);
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, StringFog.decrypt("", ""), params);
    }

    /**
     * The capacity of 7 with load factor 1.0 matches the most entries this method can add: source,
     * type, error key, content, result, error content and flow id. The map therefore never
     * resizes.
     */
    public void reportFillPerInfo(String source, String type, String content, String errorKey, boolean isSuccess, String errorContent) {
        Map<String, Object> map = new HashMap<>(7, 1.0f);
        map.put(StringFog.decrypt("", ""), source);
        map.put(StringFog.decrypt("", ""), type);

        // The error key and the content are added only when they are non-empty, so empty values
        // are left out of the payload rather than sent as blank strings.
        if (!TextUtils.isEmpty(errorKey)) {
            map.put(StringFog.decrypt("", ""), errorKey);
        }

        if (!TextUtils.isEmpty(content)) {
            map.put(TYPE_PAGE_PERSONAL_BIRTHDAY, content);
        }
        //回退跳转没有失败原因和成功失败，不上报
        if (!TYPE_PAGE_PERSONAL_RETURN.equals(type)) {
            map.put(StringFog.decrypt("", ""), isSuccess ? TYPE_RESULT_SUCCESS : TYPE_RESULT_FAIL);
            // The error content is attached only to failures. A success sends the result value
            // without it.
            if (!isSuccess) {
                map.put(StringFog.decrypt("", ""), errorContent);
            }

        }
        map.put(StringFog.decrypt("", ""), flowId);
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, StringFog.decrypt("", ""), map);
    }

    /**
     * Sends a phone-fill event under TYPE_PAGE_PERSONAL_FILL_PHONE. For a back navigation, only
     * the source, the type and the flow id are sent.
     */
    public void reportFillPhone(String source, String type, boolean isMobile, String number, String errorKey, String
            errorContent, boolean isSuccess, String errorMessage) {
        // A capacity of 9 covers the most entries this method can add: source, type, result,
        // number, number kind, error key, error content, error message and flow id.
        Map<String, Object> map = new HashMap<>(9, 1.0f);
        map.put(StringFog.decrypt("", ""), source);
        map.put(StringFog.decrypt("", ""), type);
        if (!TYPE_PAGE_PERSONAL_RETURN.equals(type)) {
            map.put(StringFog.decrypt("", ""), isSuccess ? TYPE_RESULT_SUCCESS : TYPE_RESULT_FAIL);
            map.put(TYPE_ACCOUNT_MOBILE, number);
            // isMobile selects which of the two source constants is written under the
            // TYPE_PAGE_PERSONAL_WHATSAPP key.
            map.put(TYPE_PAGE_PERSONAL_WHATSAPP, isMobile ? SOURCE_PERSONAL_BIRTHDAY : SOURCE_PERSONAL_WHATSAPP);
            // Unlike the error message below, the error key and the error content are sent for
            // successes too, including when they are null.
            map.put(StringFog.decrypt("", ""), errorKey);
            map.put(StringFog.decrypt("", ""), errorContent);
            if (!isSuccess) {
                map.put(StringFog.decrypt("", ""), errorMessage);
            }
        }
        map.put(StringFog.decrypt("", ""), flowId);
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, TYPE_PAGE_PERSONAL_FILL_PHONE, map);
    }

    /**
     * Logs a failed login with the account and a fixed marker value. It passes null tags, and any
     * error while logging is caught and written to the error log.
     */
    public void reportLoginFailedWithDefaultPWD(String account) {
        try {
            Map<String, Object> datas = new HashMap<>();
            datas.put(StringFog.decrypt("", ""), account);
            datas.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            IxriZaLogger.logInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), datas, null);
        } catch (Throwable th) {
            LogUtil.e(Log.getStackTraceString(th));
        }
    }

    /**
     * Mobile binding failures go through the logger with a fixed tag, not to the Kafka topic, and
     * they carry no flow id.
     */
    public void reportMobileBindFail(String phoneNumber, String sourceCode, String option, String
            source, String way, Throwable throwable) {
        try {
            // The error text stays empty when no throwable is given. A server error becomes its
            // message, a literal, its return code and a closing literal, and any other throwable
            // becomes its full stack trace.
            String errMsg = "";
            if (throwable != null) {
                if (throwable instanceof SdkHttpResultObserver.ServerError) {
                    errMsg = throwable.getMessage() + StringFog.decrypt("", "") + ((SdkHttpResultObserver.ServerError) throwable).getRtnCode() + StringFog.decrypt("", "");
                } else {
                    errMsg = Log.getStackTraceString(throwable);
                }
            }
            Map<String, Object> datas = new HashMap<>();
            datas.put(TYPE_ACCOUNT_MOBILE, phoneNumber);
            datas.put(StringFog.decrypt("", ""), option);

            datas.put(StringFog.decrypt("", ""), sourceCode);
            datas.put(StringFog.decrypt("", ""), source);
            datas.put(StringFog.decrypt("", ""), way);
            datas.put(StringFog.decrypt("", ""), errMsg);

            Map<String, Object> tags = new HashMap<>();
            tags.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            IxriZaLogger.logInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), datas, tags);
        } catch (Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Null values for option, the hashed id and source are sent as empty strings, but the phone
     * number is sent as given. The error code goes into the tags rather than the data.
     */
    public void reportMobileLoginFail(String phoneNumber, String source, String option, String sridMd5,
                                      String errorCode, Throwable throwable) {
        try {
            String errMsg = "";
            if (throwable != null) {
                if (throwable instanceof SdkHttpResultObserver.ServerError) {
                    // This builds the same error text as in reportMobileBindFail: message and
                    // return code for a server error, stack trace for anything else.
                    errMsg = throwable.getMessage() + StringFog.decrypt("", "") + ((SdkHttpResultObserver.ServerError) throwable).getRtnCode() + StringFog.decrypt("", "");
                } else {
                    errMsg = Log.getStackTraceString(throwable);
                }
            }
            Map<String, Object> datas = new HashMap<>();
            datas.put(TYPE_ACCOUNT_MOBILE, phoneNumber);
            datas.put(StringFog.decrypt("", ""), option == null ? "" : option);
            datas.put(StringFog.decrypt("", ""), sridMd5 == null ? "" : sridMd5);
            datas.put(StringFog.decrypt("", ""), source == null ? "" : source);
            datas.put(StringFog.decrypt("", ""), errMsg);
            Map<String, Object> tags = new HashMap<>();
            tags.put(StringFog.decrypt("", ""), errorCode);
            IxriZaLogger.logInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), datas, tags);
        } catch (Throwable th) {
            LogUtil.e(Log.getStackTraceString(th));
        }

    }

    /**
     * Same shape as reportMobileBindFail, with a source id in place of the source code and its own
     * fixed tag and event name.
     */
    public void reportMobileRegFail(String phoneNumber, String sourceId, String option, String
            source, String way, Throwable throwable) {
        try {
            String errMsg = "";
            if (throwable != null) {
                if (throwable instanceof SdkHttpResultObserver.ServerError) {
                    errMsg = throwable.getMessage() + StringFog.decrypt("", "") + ((SdkHttpResultObserver.ServerError) throwable).getRtnCode() + StringFog.decrypt("", "");
                } else {
                    errMsg = Log.getStackTraceString(throwable);
                }
            }
            Map<String, Object> datas = new HashMap<>();
            datas.put(TYPE_ACCOUNT_MOBILE, phoneNumber);
            datas.put(StringFog.decrypt("", ""), option);

            datas.put(StringFog.decrypt("", ""), sourceId);
            datas.put(StringFog.decrypt("", ""), source);
            datas.put(StringFog.decrypt("", ""), way);
            datas.put(StringFog.decrypt("", ""), errMsg);

            Map<String, Object> tags = new HashMap<>();
            tags.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            IxriZaLogger.logInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), datas, tags);
        } catch (Throwable th) {
            LogUtil.e(Log.getStackTraceString(th));
        }
    }


    //获取验证码失败
    public void reportMobileSMSFail(String phoneNumber, String
            option, String findPwdType, String source) {
        try {
            Map<String, Object> datas = new HashMap<>();
            datas.put(TYPE_ACCOUNT_MOBILE, phoneNumber);
            datas.put(StringFog.decrypt("", ""), option);
            datas.put(StringFog.decrypt("", ""), findPwdType);
            datas.put(StringFog.decrypt("", ""), source);

            IxriZaLogger.logInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), datas, null);
        } catch (Throwable th) {
            LogUtil.e(Log.getStackTraceString(th));
        }
    }


    /**
     * Logs a failed verification with the phone number, option and response code. It carries no
     * tags and no flow id.
     */
    public void reportMobileVerifyFailed(String phoneNumber, String option, String
            responseCode) {
        try {
            Map<String, Object> datas = new HashMap<>();
            datas.put(TYPE_ACCOUNT_MOBILE, phoneNumber);
            datas.put(StringFog.decrypt("", ""), option);
            datas.put(StringFog.decrypt("", ""), responseCode);
            IxriZaLogger.logInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), datas, null);
        } catch (Throwable th) {
            LogUtil.e(Log.getStackTraceString(th));
        }

    }

    /**
     * A report with an empty or null type is dropped silently. The other values, including a null
     * error message, are sent as given.
     */
    public void reportPVResult(String page, String type, String result, String errorMsg) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Map<String, Object> datas = new HashMap<>();
        datas.put(StringFog.decrypt("", ""), page);
        datas.put(StringFog.decrypt("", ""), type);
        datas.put(StringFog.decrypt("", ""), result);
        datas.put(StringFog.decrypt("", ""), errorMsg);
        datas.put(StringFog.decrypt("", ""), flowId);
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, StringFog.decrypt("", ""), datas);
    }

    /**
     * Always reports a failure. A server error is described by its message and its return code
     * joined by a literal, with no closing literal unlike the mobile failure reports, and any
     * other throwable by its stack trace. The four-argument overload then applies its empty-type
     * check.
     */
    public void reportPVResult(String source, String type, Throwable th) {

        String messager;
        if (th instanceof SdkHttpResultObserver.ServerError) {
            SdkHttpResultObserver.ServerError error = (SdkHttpResultObserver.ServerError) th;
            messager = th.getMessage() + StringFog.decrypt("", "") + error.getRtnCode();
        } else {
            messager = LogUtil.getStackTraceString(th);
        }

        reportPVResult(source, type, TYPE_RESULT_FAIL, messager);
    }

    /**
     * Like the result and click reports, this sends nothing when the type is empty.
     */
    public void reportPagePV(String source, String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Map<String, Object> datas = new HashMap<>();
        datas.put(StringFog.decrypt("", ""), source);
        datas.put(StringFog.decrypt("", ""), type);
        datas.put(StringFog.decrypt("", ""), flowId);
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, StringFog.decrypt("", ""), datas);
    }


    /**
     * Sends the source, the button type and the flow id. It has the same empty-type guard as
     * reportPagePV but its own event name.
     */
    public void reportPageBtnClick(String source, String type) {

        if (TextUtils.isEmpty(type)) {
            return;
        }
        Map<String, Object> datas = new HashMap<>();
        datas.put(StringFog.decrypt("", ""), source);
        datas.put(StringFog.decrypt("", ""), type);
        datas.put(StringFog.decrypt("", ""), flowId);
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, StringFog.decrypt("", ""), datas);
    }

    /**
     * A result, and on failure a non-empty message, is added only when the type is
     * TYPE_PAGE_PERSONAL_BIRTHDAY. Other types send just the type and the flow id.
     */
    public void reportPerInfoSelect(String type, boolean isSuccess, String messager) {
        Map<String, Object> datas = new HashMap<>(3, 1.0f);
        datas.put(StringFog.decrypt("", ""), type);
        if (TYPE_PAGE_PERSONAL_BIRTHDAY.equals(type)) {
            datas.put(StringFog.decrypt("", ""), isSuccess ? TYPE_RESULT_SUCCESS : TYPE_RESULT_FAIL);
            if (!isSuccess && !TextUtils.isEmpty(messager)) {
                datas.put(StringFog.decrypt("", ""), messager);
            }
        }
        datas.put(StringFog.decrypt("", ""), flowId);
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, StringFog.decrypt("", ""), datas);
    }

    public void reportRestPwd(String from, String optSource, String way, String account) {
        // 未指定来源时按调用页面推断
        if (TextUtils.isEmpty(optSource)) {
            // When optSource is empty, from must not be null, because equals is called on it. A
            // page that matches none of the literals falls back to
            // TYPE_EMAIL_VERIFY_OPT_SOURCE_OTHER.
            if (from.equals(StringFog.decrypt("", ""))) {
                optSource = TYPE_GUIDE_SOURCE_BIND;
            } else if (from.equals(StringFog.decrypt("", "")) || from.equals(StringFog.decrypt("", ""))) {
                optSource = TYPE_GUIDE_SOURCE_SWITCH;
            } else if (from.equals(StringFog.decrypt("", ""))) {
                optSource = TYPE_GUIDE_SOURCE_CHANGE;
            } else {
                optSource = TYPE_EMAIL_VERIFY_OPT_SOURCE_OTHER;
            }
        }
        // 未指定账号时取当前登录账号的名称，名称为空则取用户id
        if (TextUtils.isEmpty(account)) {
            AccountInfo loginedAccount = AccountManager.getInstance().getLoginedAccount();
            // With nobody logged in, the account keeps the empty or null value it was given, and
            // that value is sent.
            if (loginedAccount != null) {
                account = loginedAccount.getName();
                if (TextUtils.isEmpty(account)) {
                    account = loginedAccount.getUserId();
                }
            }
        }
        Map<String, Object> datas = new HashMap<>();
        datas.put(StringFog.decrypt("", ""), optSource);
        datas.put(StringFog.decrypt("", ""), way);
        datas.put(StringFog.decrypt("", ""), account);
        datas.put(StringFog.decrypt("", ""), flowId);
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, StringFog.decrypt("", ""), datas);
    }

    /**
     * For SHOW_SETTING the event adds the flow id. For SHOW_FORGOT it adds the flow id and the
     * source. Any other type, including null, sends the type alone.
     */
    public void reportSafePasswordAPIUsage(String type, String source) {
        Map<String, Object> datas = new HashMap<>();
        datas.put(StringFog.decrypt("", ""), type);
        if (TextUtils.equals(type, TYPE_API_SAFE_PASS_SHOW_SETTING)) {
            datas.put(StringFog.decrypt("", ""), flowId);
        } else if (TextUtils.equals(type, TYPE_API_SAFE_PASS_SHOW_FORGOT)) {
            datas.put(StringFog.decrypt("", ""), flowId);
            datas.put(StringFog.decrypt("", ""), source);
        }
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, StringFog.decrypt("", ""), datas);
    }

    /**
     * The phone number is added only when it is non-empty. A back navigation skips the result, the
     * same way reportFillPerInfo does.
     */
    public void reportSelectPhone(String source, String type, String phoneNum, boolean success, String errorMsg) {
        Map<String, Object> map = new HashMap<>(6, 1.0f);
        map.put(StringFog.decrypt("", ""), source);
        map.put(StringFog.decrypt("", ""), type);
        if (!TextUtils.isEmpty(phoneNum)) {
            map.put(TYPE_ACCOUNT_MOBILE, phoneNum);
        }
        if (!TYPE_PAGE_PERSONAL_RETURN.equals(type)) {
            map.put(StringFog.decrypt("", ""), success ? TYPE_RESULT_SUCCESS : TYPE_RESULT_FAIL);
            if (!success) {
                map.put(StringFog.decrypt("", ""), errorMsg);
            }
        }
        map.put(StringFog.decrypt("", ""), flowId);
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, StringFog.decrypt("", ""), map);
    }

    /**
     * 发送、重新发送验证码
     *
     * @param datas 上报数据，非空时附加 flowId
     */
    public void reportSendMobileVerifyCode(Map<String, Object> datas) {
        // Writes the flow id into the caller's own map, so the caller sees that entry afterwards.
        // A null map is passed on to the provider unchanged.
        if (datas != null) {
            datas.put(StringFog.decrypt("", ""), flowId);
        }
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, StringFog.decrypt("", ""), datas);
    }

    /**
     * Maps the calling fragment to a guide source through instanceof checks, in order. A null or
     * unmatched fragment sends an empty source.
     */
    public void reportEmailVerifyForGuide(BaseFragment from, String fromType, String guideType) {
        String source = "";
        if (from instanceof BindEmailStepTwoFragment) {
            source = TYPE_GUIDE_SOURCE_BIND;
        } else if (from instanceof EmailLoginFragment) {
            source = TYPE_GUIDE_SOURCE_SWITCH;
        } else if (from instanceof EmailPwdResetFragment) {
            source = TYPE_GUIDE_SOURCE_RESET;
        } else if (from instanceof EmailChangePasswordFragment) {
            source = TYPE_GUIDE_SOURCE_CHANGE;
        }
        Map<String, Object> params = new HashMap<>();
        // The guide type is stored under the TYPE_ACCOUNT_EMAIL key, which the other overload uses
        // for the email address.
        params.put(TYPE_ACCOUNT_EMAIL, guideType);
        params.put(StringFog.decrypt("", ""), fromType);
        params.put(StringFog.decrypt("", ""), source);
        params.put(StringFog.decrypt("", ""), flowId);
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, StringFog.decrypt("", ""), params);
    }
}
