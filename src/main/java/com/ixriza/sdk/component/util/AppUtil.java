package com.ixriza.sdk.component.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/** The app's activities, its main thread, and facts about the app. */
public final class AppUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Activity> activities = new ArrayList<>();

    private AppUtil() {
    }

    public static synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized void closeAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public static void exit() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /** Runs at once on the main thread, or posts to it from any other. */
    public static void executeOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void executeOnMainThread(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Whether an app of this package is installed (never for a null or empty name). */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app's version name, "" when it has none. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The SDK type the app declares in its manifest meta-data "sdkType" (0 when none). */
    public static int getSdkType(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? 0 : metaData.getInt("sdkType", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The app's label, "" when it has none. */
    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    /** The app's icon resource id (0 when it has none). */
    public static int getAppIcon(Context context) {
        return context.getApplicationInfo().icon;
    }

    /** The intent that starts the app's launch activity, null when it has none. */
    public static android.content.Intent getLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** The application's context (the SDK's, once the app has started it). */
    public static Context getContext() {
        return com.ixriza.sdk.core.IxriZaCore.getApplicationContext();
    }

    /** Opens a Google Play link in the Play Store app when it is there, else in the browser. */
    public static void goToGooglePlayByLink(Activity activity, String link) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link));
        intent.setPackage("com.android.vending");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // No installed app can open this link; nothing to show.
        }
    }

    /** Hides the soft keyboard from the window the view stands in. */
    public static void closeInputMethod(android.view.View view) {
        if (view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Gives the view the focus and shows the soft keyboard for it. */
    public static void openInputMethod(android.view.View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
