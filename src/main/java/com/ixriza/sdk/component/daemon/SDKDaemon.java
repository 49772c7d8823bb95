/*
 * Bridges Java callers to the native daemonutil library and passes daemon results on to listeners.
 * init stores the application context, loads the library and initializes SignUtil only once.
 * onResult caches the latest danger code and result, notifies persistent callbacks and then
 * one-time callbacks, and clears the one-time list; registerCallback replays a cached non-empty
 * result at once.
 */
package com.ixriza.sdk.component.daemon;

import android.content.Context;

import com.ixriza.sdk.component.cryptoutil.SignUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SDKDaemon {
  private static final List<SDKDaemonCallback> callbackList = new ArrayList();
  private static final List<SDKDaemonCallback> oneTimeCallbackList = new ArrayList();
  private static int cachedDanger = 0;
  private static String cachedDaemonResult;
  /**
   * Application context read by EnvironmentInspector; it stays null until init runs.
   */
  static Context sContext;
  private static boolean isInit;

  public static native void execDaemon();

  public static native void execDaemonOneTime(SDKDaemonCallback callback);

  /**
   * Any Exception from the native lookup becomes an empty string; errors such as
   * UnsatisfiedLinkError are not Exceptions and still propagate.
   */
  public static String getString(String ability) {
    try {
      return native_get(ability);
    } catch (Exception e) {
      return "";
    }
  }

  public static String getString(String ability, String argument) {
    try {
      return native_get(ability, argument);
    } catch (Exception e) {
      return "";
    }
  }

  private static native String native_get(String ability);

  private static native String native_get(String ability, String argument);

  public static void init(Context context, byte[] key) {
    if (!isInit) {
      sContext = context.getApplicationContext();

      try {
        // 真正的init
        System.loadLibrary("daemonutil");
        // isInit is set even when loading the library or SignUtil.init threw, so a later init call
        // does nothing.
        SignUtil.init(context, key);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }

      isInit = true;
    }
  }

  public static void onResult(int danger, String result) {
    cachedDanger = danger;
    cachedDaemonResult = result;

    SDKDaemonCallback callback;
    Iterator iterator;
    // The update clause runs after next() has assigned callback, so each callback is called once,
    // in registration order.
    for (iterator = callbackList.iterator(); iterator.hasNext(); callback.onResult(danger, result)) {
      callback = (SDKDaemonCallback) iterator.next();
    }

    for (iterator = oneTimeCallbackList.iterator(); iterator.hasNext(); callback.onResult(danger,
        result)) {
      callback = (SDKDaemonCallback) iterator.next();
    }

    // Clearing after delivery makes these callbacks fire only once; persistent callbacks stay
    // registered.
    oneTimeCallbackList.clear();
  }

  public static void registerCallback(SDKDaemonCallback callback) {
    callbackList.add(callback);
    // A null or empty cached result is not replayed; the callback then waits for the next
    // onResult.
    if (cachedDaemonResult != null && !"".equals(cachedDaemonResult)) {
      callback.onResult(cachedDanger, cachedDaemonResult);
    }
  }
}
