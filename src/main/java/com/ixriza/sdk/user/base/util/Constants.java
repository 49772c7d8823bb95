/*
 * Holds shared string constants for the user module: key names, verification code type values,
 * page-origin codes and user type codes. Nothing is computed; every member is a public static
 * final String literal, so the value is inlined into callers at compile time and a change here
 * only takes effect in code recompiled against it.
 */
package com.ixriza.sdk.user.base.util;

public class Constants {
    /**
     * Key names; whoever writes a value under one of these keys and whoever reads it back must use
     * the same constant, since a lookup matches the exact string.
     */
    public static final String KEY_FIRST_FRAGMENT = "first_fragment_page";
    public static final String KEY_SUB_FRAGMENT = "sub_fragment_page";
    public static final String KEY_FRAGMENT_SOURCE = "key_fragment_source";
    public static final String KEY_SHOW_PREVIOUS_FRAGMENT_TAG = "key_show_previous_fragment_tag";
    public static final String KEY_IS_LAUNCH_LOGIN = "is_launch_login";
    public static final String KEY_IS_RESET_PWD = "is_reset_password";
    public static final String KEY_OLD_REGEX_PASSWORD = "use_old_regex_password";
    public static final String KEY_CAN_EDITABLE = "input_can_editable";
    public static final String KEY_INNER_CAN_CHANGE = "inner_can_change";
    public static final String KEY_REGION_CODE = "region_code";
    public static final String KEY_AREA_CODE = "area_code";
    public static final String KEY_REGION_REGEX = "region_regex";
    public static final String KEY_MOBILE = "mobile_number";
    public static final String KEY_MOBILE_ENCRYPT = "mobile_number_encrypt";
    public static final String KEY_VERIFY_CODE = "verify_code";
    public static final String KEY_AUTOFILL_ACCOUNT = "key_autofill_account";
    public static final String KEY_AUTOFILL_PASSWORD = "key_autofill_password";
    public static final String KEY_NEED_PASSWORD = "need_input_password";
    public static final String KEY_SELECTED_ACCOUNT_ID = "selected_account_id";
    public static final String KEY_NEED_VERIFY = "need_verify";
    public static final String KEY_ACCEPT_PRIVACY_TERMS_STATUS = "accept_privacy_terms_status";

    public static final String KEY_INVALID_SESSION_LOGIN_TYPE = "invalid_session_login_type";

    /**
     * Code type strings; these are values rather than keys, and each differs from the others, so
     * any comparison against them matches exactly one case.
     */
    public static final String CODE_TYPE_REGISTER = "passport_reg";
    public static final String CODE_TYPE_BIND = "passport_bind";
    public static final String CODE_TYPE_PASSPORT = "passport_info";
    public static final String CODE_TYPE_RESET = "reset_pwd";
    public static final String CODE_TYPE_EMAIL_REGISTER = "passport_user_reg";
    public static final String CODE_TYPE_EMAIL_BIND = "passport_user_bind";

    public static final String CODE_TYPE_SECURITY_PWD_RESET = "safepass_reset";
    public static final String CODE_TYPE_SECURITY_PWD_CLOSE = "safepass_close";

    public static final String KEY_HAS_BIND_MOBILE = "has_bind_mobile";
    public static final String KEY_EMAIL = "email";

    /**
     * Unlike most keys above, these two use camel case, so the exact spelling matters wherever the
     * same key is read.
     */
    public static final String KEY_FROM_AUTH = "fromAuth";
    public static final String KEY_WITH_CLOSE = "withClose";

    /**
     * The key string is "opttime", and the values below are the digit strings "1" to "6", one for
     * each origin; they are Strings, not ints, so compare them with equals.
     */
    public static final String KEY_PAGE_FROM = "opttime";
    public static final String PAGE_FROM_START = "1";
    public static final String PAGE_FROM_SESSION = "2";
    public static final String PAGE_FROM_SWITCH = "3";
    public static final String PAGE_FROM_GAME_SETTING = "4";
    public static final String PAGE_FROM_GAME_LOGIN = "5";
    public static final String PAGE_FROM_OTHER = "6";

    /**
     * User type codes are zero-padded two-character strings, so "01" and "1" are different values.
     */
    public static final String USER_TYPE_GUEST = "01";
    public static final String USER_TYPE_NORMAL = "02";
    public static final String USER_TYPE_CHANNEL = "03";
}
