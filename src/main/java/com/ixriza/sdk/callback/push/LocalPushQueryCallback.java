package com.ixriza.sdk.callback.push;

import java.util.List;
import java.util.Map;

/** Answer of findLocalNotification: one map per scheduled local notification found (pushID, message, options). */
public interface LocalPushQueryCallback {
    void onQueryResult(List<Map<String, Object>> notifications);
}
