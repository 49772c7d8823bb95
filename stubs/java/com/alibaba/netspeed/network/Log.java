// Stand-in for the network-diagnosis library's log client (not served here): it counts how often the
// client was asked to rebuild itself (done when the country moves between home and overseas).
package com.alibaba.netspeed.network;

public final class Log {
    private static volatile int updates;

    private Log() {
    }

    public static void tryUpdateLogClient() {
        updates++;
    }

    public static int updateCount() {
        return updates;
    }
}
