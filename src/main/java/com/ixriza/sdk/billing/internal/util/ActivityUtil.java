/*
 * Reports whether a given activity class is the top activity of the most recent running task. It
 * asks ActivityManager for a single task and compares that task's top activity class name with the
 * given one, and the one-argument form checks an activity against its own class name.
 */
package com.ixriza.sdk.billing.internal.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.ixriza.sdk.component.advert.admob.StringResolver;

import java.util.List;

public class ActivityUtil {

    public static boolean isForeground(Activity activity) {
        // Passes the runtime class name, so an instance of a subclass is matched by the subclass's
        // name, not its parent's.
        return isForeground(activity, activity.getClass().getName());
    }

    /**
     * 借助于ActivityManager获取当前Activity是否在前台。
     *
     * @param context       对应Activity
     * @param viewClassName 判断的Activity类名
     * @return true在前台
     */
    public static boolean isForeground(Context context, String viewClassName) {
        if (context == null || TextUtils.isEmpty(viewClassName)) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringResolver.resolve("", ""));
        // Only the most recent task is requested, so the check looks at that task's top activity
        // alone; a null or empty list falls through to false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            String topClassName = runningTaskInfos.get(0).topActivity.getClassName();
            return viewClassName.equals(topClassName);
        }
        return false;
    }


}
