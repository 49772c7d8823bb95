package com.ixriza.sdk.component.threadmonitor;

import java.util.Map;

/**
 * Told of the thread monitor's findings: a failure in a monitored thread, or a limit (thread
 * count, pool size) being reached, with the attributes that describe it.
 */
public interface ThreadMonitorCallback {
    void onError(Throwable throwable);

    void onLimitTriggered(Map<String, String> attrs);
}
