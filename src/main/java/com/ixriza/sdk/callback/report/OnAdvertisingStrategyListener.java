package com.ixriza.sdk.callback.report;

import org.json.JSONObject;

/**
 * Receives the advertising strategy the report module fetched: whether the request succeeded,
 * whether the strategy's flag is on, and the strategy item (null when there is none).
 */
public interface OnAdvertisingStrategyListener {

    void onAdvertisingStrategy(boolean success, boolean flag, JSONObject item);
}
