/*
 * Static, stateless helpers that derive values for report payloads. One gives a language code for
 * ad reporting from the system locale, one tells whether app notifications are enabled, and two
 * give the gender-specific retention event name for a day count. The retention helpers map day 2,
 * 3 or 7 with gender code 1 or 2 to one of the IReportInstance event keys, and one variant is also
 * gated by per-event switches in SDKConfig.EventStatusBasic. Any other combination yields an empty
 * string.
 */
package com.ixriza.sdk.report.base;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfig;

import java.util.Locale;

public class ReportBaseInfoUtils {

    /**
     * These match the role gender codes documented on IReportInstance (0 unknown, 1 male, 2
     * female), so code 0 never selects an event.
     */
    private static final int GENDER_MALE = 1;
    private static final int GENDER_FEMALE = 2;

    /**
     * 获取适合上报广告的语言设置，系统语言为空时返回空
     * @return 当前设备语言，国内，繁体，简体
     */
    public static String getDeviceLanguageForAdReport() {
        Locale locale = IxriZaCore.getSystemLocale();
        if (locale == null) {
            return "";
        }
        String language = locale.getLanguage();

        String country = locale.getCountry();

        // Chinese with country TW, MO, SG or HK becomes "zh-TW". Any other Chinese locale,
        // including one with an empty country, becomes "zh-CN", for example zh_HK gives "zh-TW"
        // and zh_CN gives "zh-CN". Other languages pass through unchanged.
        if ("zh".equals(language) && ("TW".equals(country) || "MO".equals(country)
                || "SG".equals(country) || "HK".equals(country))) {
            language = language + "-TW";
        } else if ("zh".equals(language)){
            language = language + "-CN";
        }

        // Java's Locale can report Indonesian under the legacy code "in", so it is rewritten to
        // the current code "id".
        if ("in".equals(language)){
            language = "id";
        }
        return language;
    }

    public static boolean isPushOn(Context context) {
        boolean isOpen = true;
        try {
            // If the check throws, the error is logged under the "common" tag and true is
            // returned, so a failed check counts as notifications being on.
            isOpen = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
            return true;
        }
        return isOpen;
    }

    /**
     * 角色性别留存事件 event key
     *
     * @param realDay 留存天数
     * @param roleGender 角色性别  0未知，1男，2女
     * @param eventStatus 开关
     */
    public static String roleGenderRetentionEventName(int realDay, int roleGender, SDKConfig.EventStatusBasic eventStatus) {
        // Stays empty for a day other than 2, 3 or 7, for gender 0 or any other unmatched code, or
        // when the matching switch is off. For example (3, 2) with FemaleDay3Active true gives
        // "FemaleDay3Active", and with that switch false it gives "".
        String reportEventName = "";
        switch (realDay) {
            case IReportInstance.RETENTION_2:
                // eventStatus is read only after the gender test passes, so gender 0 never touches
                // it, but a null eventStatus throws for gender 1 or 2 on days 2, 3 and 7.
                if (roleGender == GENDER_MALE && eventStatus.MaleDay2Active) {//男性2留 开启
                    reportEventName = IReportInstance.EVENT_KEY_MALE_RETENTION_2;

                } else if (roleGender == GENDER_FEMALE && eventStatus.FemaleDay2Active) {//女性2留 开启
                    reportEventName = IReportInstance.EVENT_KEY_FEMALE_RETENTION_2;
                }
                break;

            case IReportInstance.RETENTION_3:
                if (roleGender == GENDER_MALE && eventStatus.MaleDay3Active) {//男性3留 开启
                    reportEventName = IReportInstance.EVENT_KEY_MALE_RETENTION_3;

                } else if (roleGender == GENDER_FEMALE && eventStatus.FemaleDay3Active) {//女性3留 开启
                    reportEventName = IReportInstance.EVENT_KEY_FEMALE_RETENTION_3;
                }
                break;

            case IReportInstance.RETENTION_7:
                if (roleGender == GENDER_MALE && eventStatus.MaleDay7Active) {//男性7留 开启
                    reportEventName = IReportInstance.EVENT_KEY_MALE_RETENTION_7;

                } else if (roleGender == GENDER_FEMALE && eventStatus.FemaleDay7Active) {//女性7留 开启
                    reportEventName = IReportInstance.EVENT_KEY_FEMALE_RETENTION_7;
                }
                break;

            default:
                break;

        }

        return reportEventName;
    }

    /**
     * 角色性别留存事件 event key
     *
     * @param realDay 留存天数
     * @param roleGender 角色性别  0未知，1男，2女
     */
    public static String roleGenderRetentionEventName(int realDay, int roleGender) {
        // Same mapping with no switches, so (7, 1) gives "MaleDay7Active" and (5, 1) gives "".
        String reportEventName = "";
        switch (realDay) {
            case IReportInstance.RETENTION_2:
                if (roleGender == GENDER_MALE) {//男性2留
                    reportEventName = IReportInstance.EVENT_KEY_MALE_RETENTION_2;

                } else if (roleGender == GENDER_FEMALE) {//女性2留
                    reportEventName = IReportInstance.EVENT_KEY_FEMALE_RETENTION_2;
                }
                break;

            case IReportInstance.RETENTION_3:
                if (roleGender == GENDER_MALE) {//男性3留
                    reportEventName = IReportInstance.EVENT_KEY_MALE_RETENTION_3;

                } else if (roleGender == GENDER_FEMALE) {//女性3留
                    reportEventName = IReportInstance.EVENT_KEY_FEMALE_RETENTION_3;
                }
                break;

            case IReportInstance.RETENTION_7:
                if (roleGender == GENDER_MALE) {//男性7留
                    reportEventName = IReportInstance.EVENT_KEY_MALE_RETENTION_7;

                } else if (roleGender == GENDER_FEMALE) {//女性7留
                    reportEventName = IReportInstance.EVENT_KEY_FEMALE_RETENTION_7;
                }
                break;

            default:
                break;

        }

        return reportEventName;
    }

}
