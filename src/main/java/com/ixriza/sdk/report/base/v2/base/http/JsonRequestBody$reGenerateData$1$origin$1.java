/*
 * Captures the HashMap<String, Object> type so Gson can parse a JSON object into it.
 */
package com.ixriza.sdk.report.base.v2.base.http;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class JsonRequestBody$reGenerateData$1$origin$1 extends TypeToken<HashMap<String, Object>> {
}
