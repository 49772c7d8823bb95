/*
 * One static instance is both the default uncaught-exception handler and an activity lifecycle
 * observer, and init installs it as both. On a crash it logs the error with the time since class
 * load, closes all activities, hands the crash to the handler that was default when the class
 * loaded, and exits. On the lifecycle side it tracks activities in AppUtil with a live count,
 * closes logging when the count reaches zero, and on each creation checks whether the application
 * or game activity is gone, then posts a recycled event, pops fragments and relaunches the
 * launcher activity.
 */
package com.ixriza.sdk.entry.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.widget.activity.BaseActivity;
import com.ixriza.sdk.launch.base.BaseUIActivity;
import com.ixriza.sdk.launch.base.SdkEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CrashHandler implements Thread.UncaughtExceptionHandler, Application.ActivityLifecycleCallbacks {

    /**
     * Captured at class initialization, before init replaces the default, so crashes are still
     * passed on to the prior handler.
     */
    private static Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    private static CrashHandler crashHandler = new CrashHandler();

    /**
     * Rises on creation and falls on destruction, so it counts created, not visible, activities.
     */
    private int count;
    /**
     * Also set at class initialization; the logged duration is milliseconds since then, e.g.
     * loaded at 1000 and crashing at 61000 gives "60000".
     */
    private static long startTime = System.currentTimeMillis();

    public static void init(Application application) {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        application.registerActivityLifecycleCallbacks(crashHandler);
    }

    private CrashHandler() {
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // If logging throws, that failure is printed and attached to the original crash, and the
        // normal path below still runs with the original crash. Only if that also throws are
        // activities closed, the original crash delegated and the second failure rethrown.
        try {
            Map<String, String> hashMap = new HashMap<>(4);
            hashMap.put("duration", String.valueOf(System.currentTimeMillis() - startTime));
            IxriZaLogger.logError("common", e, hashMap);
        } catch (Throwable throwable) {
            try {
                LogUtil.e(Log.getStackTraceString(throwable));
                e.addSuppressed(throwable);
            } catch (Throwable throwable2) {
                AppUtil.closeAllActivities();
                defaultUncaughtExceptionHandler.uncaughtException(t, e);
                AppUtil.exit();
                throw throwable2;
            }
        }
        AppUtil.closeAllActivities();
        defaultUncaughtExceptionHandler.uncaughtException(t, e);
        AppUtil.exit();
    }

    /**
     * True when either the application or the game activity held by IxriZaCore is null.
     */
    private boolean isRecycled() {
        return IxriZaCore.getApplication() == null || IxriZaCore.getGameActivity() == null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        AppUtil.addActivity(activity);
        // Counted before the recycled check, so a relaunched activity still balances with its
        // later destroy.
        count++;

        LogUtil.d("onActivityStarted: " + activity.getClass().getName());
        LogUtil.d("onActivityStarted: " + activity.getComponentName());
        LogUtil.d("onActivityStarted: " + IxriZaCore.getApplication());
        LogUtil.d("onActivityStarted: " + IxriZaCore.getGameActivity());

        if (isRecycled()) {
            LogUtil.d("内存被回收，通知其他组件");
            SdkEvent event = new SdkEvent();
            event.action = SdkEvent.ACTION_RECYCLED;
            // Other components get the event before fragments are popped or the app relaunches.
            EventBus.getDefault().post(event);

            if (activity instanceof BaseUIActivity) {
                destroyAllUIFragment((BaseUIActivity) activity);
            }

            if (activity instanceof BaseActivity) {
                LogUtil.d("内存被回收，重启App");
                relaunchMainActivity(activity);
            }
        }

        if (activity instanceof BaseUIActivity) {
            int flags = activity.getWindow().getAttributes().softInputMode;
            // Compares the whole mode to zero, so pan is set only when neither a state nor an
            // adjust mode is set.
            if (flags == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    }

    private void destroyAllUIFragment(BaseUIActivity fragmentHost) {
        try {
            FragmentManager fragmentManager = fragmentHost.getSupportFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList != null && !fragmentList.isEmpty()) {
                // Pops once per listed fragment, e.g. three fragments give three pops; any
                // exception is printed and swallowed so creation continues.
                for (int i = fragmentList.size() - 1; i >= 0; i--) {
                    fragmentManager.popBackStackImmediate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void relaunchMainActivity(Activity activity) {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launchIntent != null) {
            ComponentName componentName = launchIntent.getComponent();
            LogUtil.d("onActivityCreated: " + componentName);
            // The launcher activity itself is not relaunched, so reaching it ends the relaunch;
            // otherwise NEW_TASK with CLEAR_TASK replaces the task and the current activity
            // finishes.
            if (componentName == null || !TextUtils.equals(componentName.getClassName(), activity.getComponentName().getClassName())) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(launchIntent);
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        count--;
        // Logging closes only once the last created activity is destroyed.
        if (count == 0) {
            LogUtil.close();
        }
        AppUtil.removeActivity(activity);
    }
}
