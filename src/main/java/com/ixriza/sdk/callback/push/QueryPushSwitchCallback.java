package com.ixriza.sdk.callback.push;

import java.util.List;
import java.util.Map;

/** Answer of IxriZaPush.getPushSwitch: the switches the server holds for the player, or the error. */
public interface QueryPushSwitchCallback {
    void onQuerySuccess(List results);

    void onQueryFailed(Map<String, Object> error);
}
