/*
 * Decides whether the device can run a sign-in flow by trying three checks in turn: whether the
 * build product string holds a fixed marker, whether the default handler for a fixed view intent
 * comes from a listed package, and whether any package from a second list is installed. The first
 * check that passes returns true. The only state is the two constant lists and the shared
 * singleton, so calls need no set order.
 */
package com.ixriza.sdk.user.base.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.ixriza.sdk.user.base.StringFog;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class BrowserUtil {

    /**
     * Single shared instance through which the static entry point reaches the instance helpers.
     */
    @NotNull
    public static final BrowserUtil INSTANCE = new BrowserUtil();

    /**
     * Package names that the final check probes one by one for installation.
     */
    @NotNull
    private static final String[] FB_SUPPORT = {
        StringFog.decrypt("",""), StringFog.decrypt("",""), StringFog.decrypt("",""), StringFog.decrypt("","")
    };

    @NotNull
    private static final String[] FB_SUPPORT_THIRD_BROWSER = new String[]{
        StringFog.decrypt("",""),
        StringFog.decrypt("",""),
        StringFog.decrypt("",""),
        StringFog.decrypt("",""),
        StringFog.decrypt("",""),
        StringFog.decrypt("","")
    };

    private BrowserUtil() {
    }

    /**
     * Returns the package name of the activity the system would pick by default for the intent, or
     * null when nothing resolves.
     */
    private String getDefaultBrowser(Activity context) {
        Intent intent = new Intent(StringFog.decrypt("",""), Uri.parse(StringFog.decrypt("","")));
        ResolveInfo resolveInfo = null;
        // API 33 added the flags-object overload, and older releases need the int overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY));
        } else {
            resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        }
        if (resolveInfo == null) {
            return null;
        }
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        if (activityInfo.packageName != null) {
            return activityInfo.packageName;
        }

        return null;
    }

    /**
     * 判断是否支持app登录fb平台
     */
    @JvmStatic
    public static boolean isSupportFBLogin(@NotNull Activity context) {
        Intrinsics.checkNotNullParameter(context, StringFog.decrypt("",""));

        if (INSTANCE.isWSA()) {
            return true;
        }

        String defaultBrowserPackageName = INSTANCE.getDefaultBrowser(context);
        if (defaultBrowserPackageName != null) {
            for (String match : FB_SUPPORT_THIRD_BROWSER) {
                // Case-sensitive substring test with the list entry as the text searched, so a
                // default package name that is only part of an entry still counts.
                if (StringsKt.contains(match, defaultBrowserPackageName, false)) {
                    return true;
                }
            }
        }

        for (String packageName : FB_SUPPORT) {
            PackageInfo pi;
            // A missing package throws instead of returning null, so the catch lets the loop go on
            // to the next name.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    pi =
                        context.getPackageManager().getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA));
                } else {
                    pi =
                        context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
                }
                if (pi != null) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * True only when the build product contains the fixed marker, compared case-sensitively.
     */
    public final boolean isWSA() {
        String product = Build.PRODUCT;
        Intrinsics.checkExpressionValueIsNotNull(product, StringFog.decrypt("",""));
        return StringsKt.contains(product, StringFog.decrypt("",""), false);
    }
}
