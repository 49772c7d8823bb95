package com.ixriza.sdk.component.http.metric;

import kotlinx.coroutines.CoroutineScope;

/** What HttpSelector runs on: where it schedules, how it probes, listens, logs and caches. */
public interface Factory {
    Dispatcher getDispatcher();

    CustomHttpClient getCustomHttpClient();

    ConnectionListener getConnectionListener();

    CoroutineScope getCoroutineScope();

    void log(String tag, String msg);

    ICacheManager getCacheManager();
}
