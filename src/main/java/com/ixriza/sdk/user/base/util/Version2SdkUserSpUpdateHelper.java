/*
 * Copies user data from an older shared-preferences file into newer ones, once per install. check
 * runs the copy only when the old file exists and the completion file does not.
 * finish2To3UserSpUpdate creates that completion file, and later calls test whether the file
 * exists, not the stored boolean. Every copy is guarded by a contains check on the target, so
 * existing newer values are not overwritten.
 */
package com.ixriza.sdk.user.base.util;

import android.content.Context;
import android.util.Log;

import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.user.base.StringFog;

import java.util.Map;

public class Version2SdkUserSpUpdateHelper {

    private static final String SP_NAME_FINISH_2_TO_3_USER_SP_UPDATE = StringFog.decrypt("", "");
    private static final String KEY_FINISH_2_TO_3_USER_SP_UPDATE = StringFog.decrypt("", "");

    public static final String SP_NAME_V2 = StringFog.decrypt("", "");
    private static final String SP_NAME_V3_EMAIL = StringFog.decrypt("", "");

    private static final String KEY_V3_USER_LIST = StringFog.decrypt("", "");

    private static String KEY_V2_LAST_LOGINED_ACCOUNT = StringFog.decrypt("", "");
    private static String KEY_V2_REPORT_GUEST_ID = StringFog.decrypt("", "");
    private static String KEY_V2_USER_LIST = StringFog.decrypt("", "");

    public static void check(Context context) {
        if (SharedPrefUtil.isSharedPreferencesFileExist(context, SP_NAME_V2) && !SharedPrefUtil.isSharedPreferencesFileExist(context, SP_NAME_FINISH_2_TO_3_USER_SP_UPDATE)) {
            //进行sp转换操作
            try {
                SharedPrefUtil spUtil2 = new SharedPrefUtil(context, SP_NAME_V2);
                Map<String,?> map = spUtil2.getAll();
                if (null == map || map.isEmpty()) {
                    // An empty or missing old file is still marked done, so it is not read again.
                    finish2To3UserSpUpdate(context);
                    return;
                }
                SharedPrefUtil spUtil3 = new SharedPrefUtil(context, StringFog.decrypt("", ""));
                String keyLastLoginedAccountV3 = StringFog.decrypt("", "");
                // The last account is copied only when the new file lacks the key and the old
                // value is non-null.
                if (!spUtil3.contains(keyLastLoginedAccountV3)) {
                    if (map.containsKey(KEY_V2_LAST_LOGINED_ACCOUNT) && null != map.get(KEY_V2_LAST_LOGINED_ACCOUNT)) {
                        String firstAccount = (String) map.get(KEY_V2_LAST_LOGINED_ACCOUNT);
                        spUtil3.putString(keyLastLoginedAccountV3, firstAccount);
                    }
                }

                SharedPrefUtil spUtil3Adjust = new SharedPrefUtil(context, StringFog.decrypt("", ""));
                String keyReportGuestIdV3 = StringFog.decrypt("", "");
                if (!spUtil3Adjust.contains(keyReportGuestIdV3)) {
                    if (map.containsKey(KEY_V2_REPORT_GUEST_ID) && null != map.get(KEY_V2_REPORT_GUEST_ID)) {
                        // The cast expects a Boolean; any other stored type throws and ends in the
                        // catch below.
                        boolean reported = (Boolean) map.get(KEY_V2_REPORT_GUEST_ID);
                        spUtil3Adjust.putBoolean(keyReportGuestIdV3, reported);
                    }
                }

                SharedPrefUtil spUtil3EmailAccount = new SharedPrefUtil(context, SP_NAME_V3_EMAIL);
                // The whole user list is carried over as one string under the new key name.
                if (!spUtil3EmailAccount.contains(KEY_V3_USER_LIST) && map.containsKey(KEY_V2_USER_LIST) && null != map.get(KEY_V2_USER_LIST)) {
                    String oriList = (String) map.get(KEY_V2_USER_LIST);
                    spUtil3EmailAccount.putString(KEY_V3_USER_LIST, oriList);
                }
                String emailPrefString = StringFog.decrypt("", "");
                for (Map.Entry<String,?> entry : map.entrySet()) {
                    String entryKey = entry.getKey();
                    //判断是否是邮箱的缓存
                    if (!spUtil3EmailAccount.contains(entryKey) && entryKey.contains(emailPrefString) && null != entry.getValue()) {
                        String value = (String) entry.getValue();
                        spUtil3EmailAccount.putString(entryKey, value);
                    }
                }

                //转换完,进行标记
                finish2To3UserSpUpdate(context);
            } catch (Exception e) {
                LogUtil.e(Log.getStackTraceString(e));
                // A failure is still marked done, so the copy is never retried and any entries not
                // yet copied stay behind.
                finish2To3UserSpUpdate(context);
            }
        }
    }

    private static void finish2To3UserSpUpdate(Context context) {
        // 一个数据处理过程, 只需要一次处理, 标记在缓存里面
        SharedPrefUtil sp = new SharedPrefUtil(context, SP_NAME_FINISH_2_TO_3_USER_SP_UPDATE);
        sp.putBoolean(KEY_FINISH_2_TO_3_USER_SP_UPDATE, true);
    }

}
