/*
 * Static facade over SDKDaemon, SignUtil and EmulatorCheckUtilV2 for callers outside the daemon
 * package. Each wrapper that returns a String catches any Throwable, prints it and returns an
 * empty string, so callers cannot tell a failure from an empty result. init should run before
 * signing or checks, since SDKDaemon.init loads the native library and initializes SignUtil.
 */
package com.ixriza.sdk.component.daemon;

import android.content.Context;

import com.ixriza.sdk.component.cryptoutil.SignUtil;
import com.ixriza.sdk.component.daemon.emulator.EmulatorCheckUtilV2;

import java.io.IOException;
import java.util.Map;

public class IxriZaDaemonUtil {
  public static String decryptPacketForUC(String origin) {
    try {
      return SignUtil.decryptPacketForUC(origin);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      return "";
    }
  }

  public static String encryptPacketForUC(String origin) {
    try {
      return SignUtil.encryptPacketForUC(origin);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      return "";
    }
  }

  public static void execDaemon() {
    SDKDaemon.execDaemon();
  }

  /**
   * Unlike the string wrappers, this passes IOException and any other failure straight to the
   * caller.
   */
  public static Map<String, Object> getFeatures(boolean realQuery) throws IOException {
    return EmulatorCheckUtilV2.getFeatures(realQuery);
  }

  public static String getOriginAppKey() {
    try {
      return SignUtil.getOriginAppKey();
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      return "";
    }
  }

  public static void httpSign(Context context, String httpLine, boolean isPost,
      Map<String, Object> formData) {
    try {
      // A POST first runs the native daemon; since both calls share one try block, a failure there
      // also skips the signing.
      if (isPost) {
        execDaemon();
      }
      SignUtil.httpSign(context, httpLine, isPost, formData);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  public static void init(Context context, byte[] key) {
    SDKDaemon.init(context, key);
  }

  /**
   * Delegates directly with no catch, so any failure reaches the caller.
   */
  public static boolean isEmulator(int rule) {
    return EmulatorCheckUtilV2.mayOnEmulator(rule);
  }

  public static void registerCallback(SDKDaemonCallback userCallback) {
    SDKDaemon.registerCallback(userCallback);
  }

  public static String signWithAppKey(String data) {
    try {
      return SignUtil.signWithAppKey(data);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      return "";
    }
  }

  /**
   * Unlike execDaemon, this wrapper catches failures such as a missing native library and only
   * prints them.
   */
  public static void execDaemonOneTime(SDKDaemonCallback userCallback) {
    try {
      SDKDaemon.execDaemonOneTime(userCallback);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }
}
