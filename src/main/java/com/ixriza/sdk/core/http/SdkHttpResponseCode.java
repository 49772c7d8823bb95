/*
 * Holds a set of public string constants, one per HTTP response outcome the SDK names, each
 * produced by StringDecryptor.decrypt during class initialization rather than written as a
 * literal. The class has no behaviour of its own: callers read the fields, and the first such read
 * triggers the whole static initializer, which runs every decrypt call in declaration order, once.
 * No field reads another, so the only ordering the code imposes is that StringDecryptor must be
 * loadable and must return without throwing before any constant can be used.
 */
package com.ixriza.sdk.core.http;

import com.ixriza.sdk.core.StringDecryptor;

/**
 * Response codes of the SDK's HTTP API, decoded when the class is loaded.
 */
public class SdkHttpResponseCode {

    /**
     * Static fields are initialized top to bottom when the class is first initialized, for example
     * on the first read of any constant. Touching this field alone therefore still runs the
     * decrypt call for every field below it. The JVM runs this once per class loader, and other
     * threads wait until it finishes.
     */
    public static final String LOCAL_RESPONSE_FORMAT_ERROR = StringDecryptor.decrypt("",
            "");

    /**
     * Because the value comes from a method call, it is not a compile-time constant. The compiler
     * does not copy it into classes that read it, so those classes always see what this class
     * computes at run time. It also cannot serve as a case label in a switch over strings, so such
     * code has to use if-else with equals.
     */
    public static final String LOCAL_ERROR_CODE = StringDecryptor.decrypt("",
            "");

    /**
     * A string produced by a method call is not guaranteed to be the same object as an equal
     * string parsed from a response elsewhere. Checks against this constant should use equals,
     * which compares contents, rather than ==, which compares identity.
     */
    public static final String SUCCESS = StringDecryptor.decrypt("",
            "");

    public static final String SYSTEM_ERROR = StringDecryptor.decrypt("",
            "");

    public static final String SYSTEM_MAINTENANCE = StringDecryptor.decrypt("",
            "");

    public static final String INVALID_REQUEST_IP = StringDecryptor.decrypt(
            "", "");

    public static final String INVALID_REQUEST_PARAM = StringDecryptor.decrypt(
            "", "");

    public static final String INVALID_VERSION = StringDecryptor.decrypt("",
            "");

    public static final String INVALID_APP = StringDecryptor.decrypt("",
            "");

    public static final String INVALID_SECURE_MODE = StringDecryptor.decrypt("",
            "");

    public static final String INVALID_SIGN = StringDecryptor.decrypt("",
            "");

    /**
     * If any decrypt call in this initializer throws, the exception is wrapped in
     * ExceptionInInitializerError on the first access. Every later attempt to use the class in the
     * same class loader then fails with NoClassDefFoundError instead of retrying, so a single
     * failing entry makes all of these constants unavailable.
     */
    public static final String INVALID_AUTHFAIL = StringDecryptor.decrypt("", "");

    public static final String BUSINESS_LOGIN_EXPIRED = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_SESSION_ERROR = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_DEVICE_REG_BANNED = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_DEVICE_REG_FREEZE = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_LOGIN_BANNED = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_DEVICE_FORBIDDEN = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_DEVICE_LOGIN_BANNED = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_CONTENT_SENSITIVE_WORD = StringDecryptor.decrypt(
            "", "");

    /**
     * With no constructor declared, Java supplies a public no-argument one. An instance holds
     * nothing, since every field is static, so reading these through the class name gives the same
     * values as through any instance.
     */
    public static final String UNKNOW_ERROR = StringDecryptor.decrypt("",
            "");

    public static final String NETWORK_ERROR = StringDecryptor.decrypt("",
            "");

    public static final String BUSINESS_USER_NOTEXIST = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_ISEXIST = StringDecryptor.decrypt(
            "", "");

    public static final String INVALID_REQUEST_PARAM_NICKNAME = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_NICKNAME_SENSITIVE = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_INCORRECT_PARAMS = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_ACCOUNT_FORBIDDEN = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_UPGRADE_USER_NOTEXIST = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_ACCOUNT_FROZEN = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_INCORRECT_LOGINTYPE = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_VISTOR_BINDED = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_NICKNAME_EXISTED = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_PASSWORD_INCORRECT = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_PASSWORD_REPEAT = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_EMAIL_ISEXIST = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_EMAIL_NOTEXIST = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_LANGUAGE_NOTSUPPORT = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_EMAIL_BINDED = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_EMAIL_TOO_OFTEN = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_EMAILVC_INCORRECT = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_EMAILVC_NOTEXIST = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_EMAILVC_RTYTOOMANY = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_BIND_TOKEN_NOT_BIND = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_BIND_TOKEN_INVALID = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_SOCIAL_SERVICE_UNAVAILABLE = StringDecryptor.decrypt(
            "", "");

    /**
     * Each entry is an independent call, and no initializer reads another field of this class.
     * Moving a declaration therefore changes only when its decrypt call runs within the
     * initializer, not which arguments it receives.
     */
    public static final String BUSINESS_USER_VISITOR_BINDED = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_GG_BOND = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_FB_BOND = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_VISTOR_BOND = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_FB_CONN_TIMEOUT = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_FB_TOKEN_INVALID = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_FB_BOND = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_FB_NOBOND = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_WX_NOBOND = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_WX_CONN_TIMEOUT = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_WX_TOKEN_INVALID = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_WX_BOND = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_VC_TOO_OFTEN = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_USER_DELETED = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_EMAIL_GETVC_UNVERIFY = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_PASSPORT_MOBILE_NOT_EXISTS = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_REGION_NOT_ALLOWED = StringDecryptor.decrypt(
            "", "");

    /**
     * Adding a constant means adding another public static final field with its own decrypt call.
     * It joins the same initializer, so its cost and any failure it raises are paid at the first
     * access to the class, not where the new field is first read.
     */
    public static final String BUSINESS_POST_NOT_FOUND = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_BOARD_NOT_FOUND = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_POST_DELETE_NOT_PERMISSION = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_POST_EDIT_NOT_PERMISSION = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_POST_USER_BANNED = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_GAMEID_BLANK = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_GAMEROLE_BLANK = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_BOARDTYPE_BLANK = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_BOARDTYPE_INVALID = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_LANGUAGE_BLANK = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_PAGEINDEX_BLANK = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_PAGEINDEX_INVALID = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_POST_NOT_EXIST = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_LIKE_ACTIONTYPE_BLANK = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_LIKE_ACTIONTYPE_INVALID = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_REPLY_CONTENT_BLANK = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_REPLY_CONTENT_TOO_LONG = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_REPLY_USERID_BLANK = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_SETREADED_ACTIONTYPE_BLANK = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_POSTID_BLANK = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_SETREADED_ACTIONTYPE_INVALID = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_SETREADED_MSGIDS_INVALID = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_BUSINESS_FAQ_NOT_EXIST = StringDecryptor.decrypt(
            "", "");

    /**
     * Final means the reference is assigned exactly once, here, during initialization. Code
     * elsewhere cannot replace it, and a value computed once is shared by every reader in the same
     * class loader.
     */
    public static final String BUSINESS_INNER_REPORT_CD_TIME = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_FORMAT_ERROR = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_MAX_BIND_NUM = StringDecryptor.decrypt(
            "", "");

    public static final String BUSINESS_NAME_FORMAT_ERROR = StringDecryptor.decrypt(
            "",
            "");

    /**
     * This is the last initializer in the class. Once it returns, initialization is complete, and
     * later reads of any field here return the stored reference without calling decrypt again.
     */
    public static final String BUSINESS_AUTH_ERROR = StringDecryptor.decrypt(
            "",
            "");


}
