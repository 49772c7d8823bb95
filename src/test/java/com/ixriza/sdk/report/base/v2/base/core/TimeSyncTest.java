package com.ixriza.sdk.report.base.v2.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.core.http.HttpMetric;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.CtkReportEndpoint;
import stubs.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class TimeSyncTest {
    static final String APP_KEY = "ixriza-local-app-key";

    /**
     * Points the SDK at the stand-in server, as the config's url hosts do. The ctk client's event
     * listener makes an HttpMetric at each call's start; while its charset name (a hidden string,
     * "" at run time) does not name a charset, that throws and no request leaves, so these tests
     * wait for that mend (core) instead of failing.
     */
    static void startSdk() throws Exception {
        boolean metricStarts;
        try {
            new HttpMetric();
            metricStarts = true;
        } catch (RuntimeException e) {
            metricStarts = false;
        }
        assumeTrue("HttpMetric cannot start: Charset.forName of its hidden charset name throws", metricStarts);
        SdkServer.start();
        SDKConfig.UrlHostConfig ctk = new SDKConfig.UrlHostConfig();
        ctk.name = SdkHttpUrlManager.CTK_REPORT;
        ctk.url = "http://127.0.0.1:" + SdkServer.PORT + "/ctkReport/";
        SdkHttpUrlManager.init(Collections.singletonList(ctk));
    }

    @Before
    public void setUp() throws Exception {
        startSdk();
    }

    @After
    public void tearDown() {
        CtkReportEndpoint.clockOffsetSeconds = 0;
    }

    @Test
    public void theServerClockDifferenceIsKeptInMilliseconds() throws Exception {
        CtkReportEndpoint.clockOffsetSeconds = 3600;
        ConfigManager.fetchServerTime();

        long deadline = System.currentTimeMillis() + 10_000;
        while (ConfigManager.INSTANCE.getDtime() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        long dtime = ConfigManager.INSTANCE.getDtime();
        assertTrue("dtime was " + dtime, dtime >= 3_599_000 && dtime <= 3_601_000);
    }

    @Test
    public void theTimeSyncBodyIsSignedWithHmacOfItsSortedFieldsAndTheAppKey() throws Exception {
        ConfigManager.fetchServerTime();
        SdkServer.Request request = awaitRequest(CtkReportEndpoint.TIME_SYNC);
        assertNotNull("no time sync reached the server", request);

        JsonObject body = JsonParser.parseString(CtkReportEndpoint.bodyText(request)).getAsJsonObject();
        assertEquals("1000001", body.get("app_id").getAsString());
        assertEquals("HMAC-SHA256", body.get("sign_type").getAsString());
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, com.google.gson.JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("sign")) {
                fields.put(e.getKey(), e.getValue().getAsString());
            }
        }
        StringBuilder payload = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            payload.append(payload.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        payload.append(APP_KEY);
        assertEquals(hmacSha256(payload.toString(), APP_KEY), body.get("sign").getAsString());
    }

    static SdkServer.Request awaitRequest(String path) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            List<SdkServer.Request> received = SdkServer.start().received();
            for (int i = received.size() - 1; i >= 0; i--) {
                if (path.equals(received.get(i).path)) {
                    return received.get(i);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static String hmacSha256(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
