/*
 * One method receives each result as an int named danger and a string.
 */
package com.ixriza.sdk.component.daemon;

public interface SDKDaemonCallback {
  void onResult(int danger, String result);
}
