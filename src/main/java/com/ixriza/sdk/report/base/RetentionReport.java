/*
 * Decides whether today is retention day 2, 3 or 7, counting the first launch as day 1. The
 * first-launch time and a per-event sent flag live in the "retention_report" preferences. The
 * callback is invoked for a matching day only while that day's flag is unset.
 */
package com.ixriza.sdk.report.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Works out which retention day (2, 3 or 7 counted from the first launch, the first launch being
 * day 1) today is, and reports it once through the callback.
 */
public class RetentionReport {

    private static final String SP_NAME = "retention_report";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final int[] RETENTION_DAYS = {IReportInstance.RETENTION_2, IReportInstance.RETENTION_3,
            IReportInstance.RETENTION_7};

    public interface RetentionCallback {
        void report(String eventName, int days);
    }

    /**
     * Meant to run on each launch. The very first call only records the launch time and reports
     * nothing.
     */
    public static void a(Context context, RetentionCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long firstLaunch = sp.getLong(KEY_FIRST_LAUNCH, 0L);
        if (firstLaunch == 0L) {
            sp.edit().putLong(KEY_FIRST_LAUNCH, now).apply();
            return;
        }
        // Whole elapsed days plus one. Example: a call 1 day 3 hours after the first launch gives
        // toDays 1, so day 2 and the event Day2Active.
        int day = (int) (TimeUnit.MILLISECONDS.toDays(now - firstLaunch) + 1);
        for (int retentionDay : RETENTION_DAYS) {
            String eventName = "Day" + retentionDay + "Active";
            // The flag keeps each event to one report across several launches on the same day. A
            // retention day with no launch is never reported later.
            if (day == retentionDay && !sp.getBoolean(eventName, false)) {
                sp.edit().putBoolean(eventName, true).apply();
                callback.report(eventName, retentionDay);
            }
        }
    }
}
