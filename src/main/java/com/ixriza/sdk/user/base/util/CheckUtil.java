/*
 * Validation helpers for the account screens, which check user-entered email, mobile number,
 * password and verification-code strings. Each check method tests its rules in a fixed order and
 * stops at the first failure. On that failure it shows one short toast through the supplied
 * Context and returns false, or a negative result code for the security-password methods. Pattern
 * rules come from StringUtil or from patterns built from StringFog.decrypt. The length rule comes
 * from isPasswordValidLength. Mobile numbers are checked either against a caller-supplied regex or
 * by libphonenumber, and failures are reported to UserEventReportManager. The only shared state is
 * the cached PhoneNumberUtil.
 */
package com.ixriza.sdk.user.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.StringUtil;
import com.ixriza.sdk.component.util.ToastUtil;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.UserEventReportManager;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtil {

    /**
     * Stays null until isMobileValid first runs with an empty mobileReg. It is then created once
     * from that call's Context and reused for every later parse.
     */
    private static PhoneNumberUtil numberUtil;

    /**
     * A blank name returns at once. The length limit is tested before the format, so a name of 50
     * or more characters gets the out-of-range toast and never reaches StringUtil.isEmailValid. A
     * 49-character name goes on to the format check.
     */
    public static boolean checkEmail(Context context, String userName) {
        boolean flag = true;
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToastShort(context, R.string.sdk_email_cannot_be_blank_message);
            return false;
        }

        if (userName.length() >= 50) {
            ToastUtil.showToastShort(context, R.string.sdk_email_out_of_range_message);
            flag = false;
        } else if (!StringUtil.isEmailValid(userName)) {
            ToastUtil.showToastShort(context, R.string.sdk_email_format_invalid_message);
            flag = false;
        }
        return flag;
    }

    /**
     * Applies the same email rules as checkEmail, then the password rules of
     * checkPasswordForLogin. Because of the else-if chain the password is only checked once the
     * email passes, so at most one toast appears.
     */
    public static boolean checkLoginForEmail(Context context, String userName, String password) {
        boolean flag = true;
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToastShort(context, R.string.sdk_email_cannot_be_blank_message);
            return false;
        }

        if (userName.length() >= 50) {
            ToastUtil.showToastShort(context, R.string.sdk_email_out_of_range_message);
            flag = false;
        } else if (!StringUtil.isEmailValid(userName)) {
            ToastUtil.showToastShort(context, R.string.sdk_email_format_invalid_message);
            flag = false;
        } else if (!checkPasswordForLogin(context, password)) {
            flag = false;
        }
        return flag;
    }

    /**
     * When judgeNumber is false, any non-empty user name is accepted as it is and only the
     * password is checked.
     */
    public static boolean checkLoginForMobile(Context context, String userName, String password, boolean judgeNumber) {
        boolean flag = true;
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToastShort(context, R.string.sdk_mobile_cannot_be_blank_message);
            return false;
        }

        // A name that fails the digit check stops the chain here, so the password is not checked
        // and its toast is not shown.
        if (judgeNumber && !CheckUtil.isNumber(userName)) {
            ToastUtil.showToastShort(context, R.string.sdk_mobile_format_invalid_message);
            flag = false;
        } else if (!checkPasswordForLogin(context, password)) {
            flag = false;
        }
        return flag;
    }

    /**
     * Only the StringUtil password rule applies here, not the 6-to-24 length rule used by
     * checkPasswordForLogin.
     */
    public static boolean checkPassword(Context context, String password) {
        boolean flag = true;
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_cannot_be_blank_message);
            return false;
        }

        if (!StringUtil.isPasswordValid(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            flag = false;
        }
        return flag;
    }

    /**
     * Login accepts any password whose length is from 6 to 24 characters inclusive. For example,
     * "abc12" (5 characters) fails with the _new out-of-range message, and a 24-character password
     * passes.
     */
    public static boolean checkPasswordForLogin(Context context, String password) {
        boolean flag = true;
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_cannot_be_blank_message);
            return false;
        }

        if (!(isPasswordValidLength(password))) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message_new);
            flag = false;
        }
        return flag;
    }

    /**
     * The space test runs before the pattern test. A password that both contains a space and fails
     * the pattern therefore gets only the space toast.
     */
    public static boolean checkPasswordNew(Context context, String password) {
        boolean flag = true;
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_cannot_be_blank_message);
            return false;
        }
        if (containSpace(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_support_space);
            return false;
        }
        if (!checkNewPassword(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message_new);
            flag = false;
        }
        return flag;
    }

    /**
     * Runs email rules and then password rules in one else-if chain, so only the first failing
     * rule is toasted. The password must pass StringUtil.isPasswordValid rather than the
     * length-only login rule.
     */
    public static boolean checkLogin(Context context, String userName, String password) {
        boolean flag = true;
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToastShort(context, R.string.sdk_email_cannot_be_blank_message);
            return false;
        }

        if (userName.length() >= 50) {
            ToastUtil.showToastShort(context, R.string.sdk_email_out_of_range_message);
            flag = false;
        } else if (!StringUtil.isEmailValid(userName)) {
            ToastUtil.showToastShort(context, R.string.sdk_email_format_invalid_message);
            flag = false;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_cannot_be_blank_message);
            flag = false;
        } else if (!StringUtil.isPasswordValid(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            flag = false;
        }
        return flag;
    }

    /**
     * Checks the re-entered password on its own, with the re-enter blank message. Comparing it
     * with the first password is left to checkPasswordEquals or the combined checks.
     */
    public static boolean checkRePassword(Context context, String rePassword) {
        boolean flag = true;
        if (TextUtils.isEmpty(rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_reenter_password_cannot_be_blank_message);
            return false;
        }

        if (!StringUtil.isPasswordValid(rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            flag = false;
        }
        return flag;
    }

    /**
     * Uses the 6-to-24 length rule but shows the same out-of-range message as checkPassword.
     */
    public static boolean checkPasswordLength(Context context, String password) {
        boolean flag = true;
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_cannot_be_blank_message);
            return false;
        }

        if (!isPasswordValidLength(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            flag = false;
        }
        return flag;
    }

    /**
     * TextUtils.equals is null-tolerant, so two null values count as equal here, and so do two
     * empty strings. No emptiness check is made, so callers must test for blanks first.
     */
    public static boolean checkPasswordEquals(Context context, String password, String rePassword) {
        boolean flag = true;
        if (!TextUtils.equals(password, rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message);
            flag = false;
        }
        return flag;
    }

    /**
     * The old password is only required to be non-empty. Both new values must be non-empty, must
     * contain no space and must pass checkNewPassword, and they must be equal. Each failed step
     * returns at once, so exactly one toast is shown.
     */
    public static boolean checkModifyPassword(Context context, String oldPassword, String newPassword, String reNewPassword) {
        boolean flag = true;

        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_current_password_cannot_be_blank_message);
            return false;
        }

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_new_password_cannot_be_blank_message);
            return false;
        }

        if (TextUtils.isEmpty(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_reenter_password_cannot_be_blank_message);
            return false;
        }
        if (containSpace(newPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_support_space);
            return false;
        }
        if (containSpace(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_support_space);
            return false;
        }
        //密码匹配规则
        if (!checkNewPassword(newPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message_new);
            return false;
        }

        if (!checkNewPassword(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message_new);
            return false;
        }

        if (!newPassword.equals(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message);
            flag = false;
        }

        return flag;
    }

    /**
     * A new Pattern is compiled on every call. matches() requires the whole string to fit the
     * pattern, not just a part of it. Callers in this class reject empty input before calling.
     */
    public static boolean checkNewPassword(String password) {
        String regex = StringFog.decrypt("", "");
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * The order is: email blank, email length, email format, password blank, re-entry blank, each
     * password's validity, then equality. For example, a valid email with password "abc123" and an
     * empty re-entry stops at the re-enter blank toast.
     */
    public static boolean checkSignup(Context context, String userName, String password, String rePassword) {
        boolean flag = true;

        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToastShort(context, R.string.sdk_email_cannot_be_blank_message);
            return false;
        }

        if (userName.length() >= 50) {
            ToastUtil.showToastShort(context, R.string.sdk_email_out_of_range_message);
            flag = false;
        } else if (!StringUtil.isEmailValid(userName)) {
            ToastUtil.showToastShort(context, R.string.sdk_email_format_invalid_message);
            flag = false;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_cannot_be_blank_message);
            flag = false;
        } else if (TextUtils.isEmpty(rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_reenter_password_cannot_be_blank_message);
            flag = false;
        } else if (!StringUtil.isPasswordValid(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            flag = false;
        } else if (!StringUtil.isPasswordValid(rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            flag = false;
        } else if (!password.equals(rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message);
            flag = false;
        }

        return flag;
    }

    /**
     * All three fields are first checked for blanks, in parameter order. Then the password
     * validity and equality rules run, and the code format is checked last. Mismatched passwords
     * are therefore reported before a badly formed code.
     */
    public static boolean checkVerifyCode(Context context, String newPassword, String reNewPassword, String verifyCode) {
        boolean flag = true;

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_new_password_cannot_be_blank_message);
            return false;
        }

        if (TextUtils.isEmpty(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_reenter_password_cannot_be_blank_message);
            return false;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToastShort(context, R.string.sdk_verification_code_cannot_be_blank_message);
            return false;
        }

        if (!StringUtil.isPasswordValid(newPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            flag = false;
        } else if (!StringUtil.isPasswordValid(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            flag = false;
        } else if (!newPassword.equals(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message);
            flag = false;
        } else if (!StringUtil.isEmailVCodeValid(verifyCode)) {
            ToastUtil.showToastShort(context, R.string.sdk_verification_code_invalid_message);
            flag = false;
        }

        return flag;
    }

    /**
     * Unlike checkVerifyCode with four arguments, this variant checks for spaces and uses the
     * checkNewPassword pattern. It also validates the code before the password patterns.
     */
    public static boolean checkVerifyCodeNew(Context context, String newPassword, String reNewPassword, String verifyCode) {
        boolean flag = true;

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_new_password_cannot_be_blank_message);
            return false;
        }

        if (TextUtils.isEmpty(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_reenter_password_cannot_be_blank_message);
            return false;
        }

        if (containSpace(newPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_support_space);
            return false;
        }

        if (containSpace(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_support_space);
            return false;
        }

        // The two-argument checkVerifyCode shows its own toast, so none is shown here.
        if (!checkVerifyCode(context, verifyCode)) {
            return false;
        }
        //密码匹配规则
        if (!checkNewPassword(newPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message_new);
            return false;
        }
        if (!checkNewPassword(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message_new);
            return false;
        }
        if (!newPassword.equals(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message);
            flag = false;
        }

        return flag;
    }

    /**
     * isMobileValid decides validity and may report the failure itself; this method only adds the
     * blank check and the user-facing toast.
     */
    public static boolean checkMobile(Context context, String mobile, final String countryAreaCode, String countryAreaA3Code, String mobileReg) {
        boolean flag = true;
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToastShort(context, R.string.sdk_mobile_cannot_be_blank_message);
            return false;
        }
        if (!isMobileValid(context, mobile, countryAreaCode, countryAreaA3Code, mobileReg)) {
            ToastUtil.showToastShort(context, R.string.sdk_mobile_format_invalid_message);
            flag = false;
        }
        return flag;

    }

    /**
     * Checks the number only with isNumber; no country or regex rules are applied.
     */
    public static boolean checkMobileNumber(Context context, String mobile) {
        boolean flag = true;
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToastShort(context, R.string.sdk_mobile_cannot_be_blank_message);
            return false;
        }
        if (!isNumber(mobile)) {
            ToastUtil.showToastShort(context, R.string.sdk_mobile_format_invalid_message);
            flag = false;
        }
        return flag;

    }

    /**
     * The code must be non-empty and pass StringUtil.isEmailVCodeValid. This is the same rule the
     * four-argument variants apply to their verifyCode argument.
     */
    public static boolean checkVerifyCode(Context context, String verifyCode) {
        boolean flag = true;
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToastShort(context, R.string.sdk_verification_code_cannot_be_blank_message);
            return false;
        }

        if (!StringUtil.isEmailVCodeValid(verifyCode)) {
            ToastUtil.showToastShort(context, R.string.sdk_verification_code_invalid_message);
            flag = false;
        }

        return flag;
    }

    /**
     * Result codes of the int-returning security-password checks. 1 means every rule passed, and a
     * negative value gives the kind of failure.
     */
    public final static int RESULT_CHECK_SECURITY_PWD_SUCCESS = 1;
    public final static int RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE = -1;
    public final static int RESULT_CHECK_SECURITY_PWD_NOT_MATCH = -2;
    public final static int RESULT_CHECK_SECURITY_PWD_VERIFICATION_CODE_INVALID = -3;

    /**
     * Boolean check for a single security password using the StringUtil password rule.
     */
    public static boolean checkSecurityPasswordLength(Context context, String password) {
        boolean flag = true;
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_cannot_be_blank_message);
            return false;
        }

        if (!StringUtil.isPasswordValid(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            flag = false;
        }
        return flag;
    }

    /**
     * Both a blank code and a badly formed code return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE.
     * Callers can tell them apart only by the toast that was shown.
     */
    public static int checkSecurityPwdVerifyCode(Context context, String verifyCode) {
        int flag = RESULT_CHECK_SECURITY_PWD_SUCCESS;
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToastShort(context, R.string.sdk_verification_code_cannot_be_blank_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        if (!StringUtil.isEmailVCodeValid(verifyCode)) {
            ToastUtil.showToastShort(context, R.string.sdk_verification_code_invalid_message);
            flag = RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        return flag;
    }

    /**
     * RESULT_CHECK_SECURITY_PWD_NOT_MATCH is returned only when both values are non-empty and
     * valid but differ. Every earlier failure returns OUT_OF_RANGE. For example, a valid password
     * "abc123" with re-entry "abc124" yields -2.
     */
    public static int checkSetSecurityPassword(Context context, String password, String rePassword) {
        int flag = RESULT_CHECK_SECURITY_PWD_SUCCESS;

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_new_password_cannot_be_blank_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        if (TextUtils.isEmpty(rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_reenter_password_cannot_be_blank_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        if (!StringUtil.isPasswordValid(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        } else if (!StringUtil.isPasswordValid(rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        } else if (!password.equals(rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message);
            return RESULT_CHECK_SECURITY_PWD_NOT_MATCH;
        }

        return flag;
    }

    /**
     * Same order and results as checkSetSecurityPassword. The only difference is that a blank
     * first value shows the generic password blank message instead of the new-password one.
     */
    public static int checkSetSecurityPasswordNew(Context context, String password, String rePassword) {
        int flag = RESULT_CHECK_SECURITY_PWD_SUCCESS;

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_cannot_be_blank_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        if (TextUtils.isEmpty(rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_reenter_password_cannot_be_blank_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        if (!StringUtil.isPasswordValid(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        } else if (!StringUtil.isPasswordValid(rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        } else if (!password.equals(rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message);
            return RESULT_CHECK_SECURITY_PWD_NOT_MATCH;
        }

        return flag;
    }

    /**
     * Unlike checkModifyPassword, the old password must also pass StringUtil.isPasswordValid. Its
     * failure is reported before any rule on the new values.
     */
    public static int checkModifySecurityPassword(Context context, String oldPassword, String newPassword, String reNewPassword) {
        int flag = RESULT_CHECK_SECURITY_PWD_SUCCESS;

        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_current_password_cannot_be_blank_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_new_password_cannot_be_blank_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        if (TextUtils.isEmpty(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_reenter_password_cannot_be_blank_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        if (!StringUtil.isPasswordValid(oldPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        } else if (!StringUtil.isPasswordValid(newPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        } else if (!StringUtil.isPasswordValid(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        } else if (!newPassword.equals(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message);
            return RESULT_CHECK_SECURITY_PWD_NOT_MATCH;
        }

        return flag;
    }

    /**
     * Returns the same codes as checkVerifySecurityPassword and checkResetSecurityPassword. It
     * differs only in showing the generic password blank message.
     */
    public static int checkCloseVerifySecurityPassword(Context context, String securityPassword) {
        int flag = RESULT_CHECK_SECURITY_PWD_SUCCESS;

        if (TextUtils.isEmpty(securityPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_cannot_be_blank_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        if (!StringUtil.isPasswordValid(securityPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        return flag;
    }

    /**
     * Same rules as checkResetSecurityPassword, with the new-password blank message.
     */
    public static int checkVerifySecurityPassword(Context context, String securityPassword) {
        int flag = RESULT_CHECK_SECURITY_PWD_SUCCESS;

        if (TextUtils.isEmpty(securityPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_new_password_cannot_be_blank_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        if (!StringUtil.isPasswordValid(securityPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        return flag;
    }

    /**
     * Accepts a single value; the match against a re-entry is handled by checkSetSecurityPassword
     * and similar methods.
     */
    public static int checkResetSecurityPassword(Context context, String securityPassword) {
        int flag = RESULT_CHECK_SECURITY_PWD_SUCCESS;

        if (TextUtils.isEmpty(securityPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_new_password_cannot_be_blank_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        if (!StringUtil.isPasswordValid(securityPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            return RESULT_CHECK_SECURITY_PWD_OUT_OF_RANGE;
        }

        return flag;
    }


    /**
     * Uses find(), so one matching character anywhere makes the result true. Unlike the other
     * helpers it has no emptiness guard, so source must be non-null.
     */
    public static boolean isEmoji(CharSequence source) {
        Pattern pattern = Pattern.compile(StringFog.decrypt("", ""), Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(source);
        return m.find();
    }

    // 英文半角空格不允許輸入
    public static boolean containSpace(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }

        String regex = StringFog.decrypt("", "");
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(source);
        return m.find();
    }

    /**
     * 判断是否为数字或*
     */
    public static boolean isNumberOrStar(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile(StringFog.decrypt("", ""));
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 判断是否为数字
     */
    public static boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile(StringFog.decrypt("", ""));
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * Both bounds are inclusive, and length() counts UTF-16 units. For example, 6 characters
     * returns true, 5 returns false and 25 returns false.
     */
    public static boolean isPasswordValidLength(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        return password.length() >= 6 && password.length() <= 24;
    }

    /**
     * Uses the same password sequence as checkSignup: blank tests, StringUtil validity for each
     * value, then equality. Exactly one toast is shown on failure.
     */
    public static boolean isPasswordEquals(Context context, String password, String rePassword) {
        boolean flag = true;

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_cannot_be_blank_message);
            return false;
        }

        if (TextUtils.isEmpty(rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_reenter_password_cannot_be_blank_message);
            return false;
        }

        if (!StringUtil.isPasswordValid(password)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            flag = false;
        } else if (!StringUtil.isPasswordValid(rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            flag = false;
        } else if (!password.equals(rePassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message);
            flag = false;
        }

        return flag;
    }

    //国际电话号码校验
    public static boolean isMobileValid(Context context, String phone, final String countryAreaCode, String countryAreaA3Code, String mobileReg) {
        if (TextUtils.isEmpty(mobileReg)) {
            try {
                // The first parse builds the shared util from this call's Context. Later calls
                // reuse it whatever Context they pass.
                if (numberUtil == null) {
                    numberUtil = PhoneNumberUtil.createInstance(context);
                }
                String fullPhone = phone;
                // The area code is joined directly in front of the number. For example, "+1" and
                // "5550100" become "+15550100". With a leading plus, libphonenumber takes the
                // country from the number itself rather than from the default region.
                if (!TextUtils.isEmpty(countryAreaCode)) {
                    fullPhone = countryAreaCode + phone;
                }
                Phonenumber.PhoneNumber numberProto = numberUtil.parse(fullPhone, countryAreaA3Code);
                boolean verify = numberUtil.isValidNumber(numberProto);
                if (!verify) {
                    // Invalid numbers are reported with the combined number, not the raw input.
                    UserEventReportManager.getInstance().reportMobileVerifyFailed(fullPhone, countryAreaA3Code, StringFog.decrypt("", ""));
                }
                return verify;
            } catch (Exception e) {
                LogUtil.e(Log.getStackTraceString(e));
                // A parse that fails only because the country code is not recognised counts as
                // valid and is not reported. Any other exception, including one raised while
                // creating the util, is reported with the raw phone and the exception message and
                // returns false.
                if (e instanceof NumberParseException
                        && NumberParseException.ErrorType.INVALID_COUNTRY_CODE.equals(((NumberParseException) e).getErrorType())) {
                    return true;
                }
                UserEventReportManager.getInstance().reportMobileVerifyFailed(phone, countryAreaA3Code, e.getMessage());
                return false;
            }
        } else {
            // The caller's regex is compiled on every call, outside the try block. A malformed
            // mobileReg therefore throws PatternSyntaxException to the caller instead of returning
            // false.
            boolean verify = Pattern.compile(mobileReg).matcher(phone).matches();
            if (!verify) {
                UserEventReportManager.getInstance().reportMobileVerifyFailed(phone, countryAreaA3Code, StringFog.decrypt("", ""));
            }
            return verify;
        }


    }

    /**
     * The boolean form of checkModifySecurityPassword: all three values must be non-empty and pass
     * StringUtil.isPasswordValid, and the two new values must be equal.
     */
    public static boolean checkPassword(Context context, String oldPassword, String newPassword, String reNewPassword) {
        boolean flag = true;

        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_current_password_cannot_be_blank_message);
            return false;
        }

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_new_password_cannot_be_blank_message);
            return false;
        }

        if (TextUtils.isEmpty(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_reenter_password_cannot_be_blank_message);
            return false;
        }

        if (!StringUtil.isPasswordValid(oldPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            flag = false;
        } else if (!StringUtil.isPasswordValid(newPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            flag = false;
        } else if (!StringUtil.isPasswordValid(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_password_out_of_range_message);
            flag = false;
        } else if (!newPassword.equals(reNewPassword)) {
            ToastUtil.showToastShort(context, R.string.sdk_passwords_do_not_match_message);
            flag = false;
        }

        return flag;
    }
}
