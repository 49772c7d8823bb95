/*
 * Static checks on the running environment: emulator detection through EmulatorCheckUtil with
 * per-rule result caching, reflective reads of system properties, a scan for su binaries, a
 * debuggable-flag test, a scan of running service process names and a list of flagged package
 * names. Methods that need a Context read SDKDaemon.sContext, so SDKDaemon.init has to run first;
 * before that they end in their catch blocks and return their fallback values. Cached emulator
 * results are shared by all callers for the life of the process.
 */
package com.ixriza.sdk.component.daemon;

import android.app.ActivityManager;
import android.content.Context;
import android.util.SparseIntArray;

import com.ixriza.sdk.component.daemon.emulator.EmulatorCheckUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EnvironmentInspector {
  /**
   * Maps a normalized rule to its first successful result; a check that throws is not stored, so
   * the next call with that rule runs it again.
   */
  private static final SparseIntArray CACHED_CHECK_RESULT = new SparseIntArray(10);
  private static final List<String> PKGS = new ArrayList();

  static {
    PKGS.add("com.zhangkongapp.joke.bamenshenqi");
    PKGS.add("com.huluxia.gametools");
    PKGS.add("com.huang.hl");
  }

  private static final int DEFAULT_RULE = 7;
  private static List<String> CHEATER_PKGS = new ArrayList();

  public static int checkEmulator(int rule) {
    // Rules outside 1 to 7 fall back to 7, so 0, -3 and 9 all share the cache entry for 7.
    if (rule <= 0 || rule > 7) {
      rule = DEFAULT_RULE;
    }

    // Locking on the class keeps lookup, check and store together, so concurrent callers with the
    // same rule run the check only once.
    synchronized (EnvironmentInspector.class) {
      int idx = CACHED_CHECK_RESULT.indexOfKey(rule);
      if (idx < 0) {
        try {
          int result = EmulatorCheckUtil.getSingleInstance()
              .readSysProperty(SDKDaemon.sContext.getApplicationContext(), rule, null);
          CACHED_CHECK_RESULT.put(rule, result);
          return result;
        } catch (Throwable e) {
          e.printStackTrace();
        }
      } else {
        return CACHED_CHECK_RESULT.get(rule);
      }

      // Reached only when the check threw; -1 is returned and nothing is cached.
      return -1;
    }
  }

  /**
   * Reads a system property by reflection on the hidden SystemProperties class; any failure, such
   * as a missing class or method, yields null.
   */
  public static String getProperty(String key) {
    String property = null;
    try {
      Class<?> serviceManagerClass = Class.forName("android.os.SystemProperties");
      Method getMethod = serviceManagerClass.getMethod("get", String.class);
      Object ret = getMethod.invoke(null, key);
      property = (ret == null ? null : (String) ret);
    } catch (Exception ignored) {
    }

    return property;
  }

  public static boolean hasCheaters() {
    installedCheaters();
    return !CHEATER_PKGS.isEmpty();
  }

  public static boolean hasDebuggerViaName() {
    try {
      // Asks for up to 300 running services and returns true on the first whose process name
      // contains either marker substring; a failed lookup, including a null context, gives false.
      ActivityManager manager = (ActivityManager) SDKDaemon.sContext.getSystemService("activity");
      List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(300);
      if (services != null) {
        for (int i = 0; i < services.size(); ++i) {
          String processName = services.get(i).process;
          if (processName.contains("frida") || processName.contains("android_server")) {
            return true;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  public static List<String> installedCheaters() {
    if (CHEATER_PKGS.isEmpty()) {
      ;
    } else {
      ;
    }

    return CHEATER_PKGS;
  }

  public static boolean isAppDebuggable() {
    try {
      Context context = SDKDaemon.sContext;
      // Flag value 2 is ApplicationInfo.FLAG_DEBUGGABLE, so a nonzero result means the app was
      // built debuggable.
      return (context.getApplicationInfo().flags & 2) != 0;
    } catch (Exception e) {
      // treated as debuggable when the flags cannot be read
      return true;
    }
  }

  public static boolean isDeviceRooted() {
    try {
      String[] paths =
          new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
              "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};

      for (int i = 0; i < paths.length; ++i) {
        String path = paths[i];
        // Each directory is joined with su, so /sbin/ gives /sbin/su; the first file that exists
        // returns true, and an error while checking gives false.
        File file = new File(path + "su");
        if (file.exists()) {
          return true;
        }
      }
    } catch (Throwable ignored) {
    }

    return false;
  }
}
