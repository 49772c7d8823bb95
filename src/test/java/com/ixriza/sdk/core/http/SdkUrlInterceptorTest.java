package com.ixriza.sdk.core.http;

import static org.junit.Assert.assertEquals;

import com.ixriza.sdk.component.http.metric.HttpSelector;
import com.ixriza.sdk.component.http.metric.HttpSelectorConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.SdkServer;

/**
 * The retry and host-switch rules of SdkUrlInterceptor, on a client of its own: the shared client
 * that IxriZaApplication sets up fails every call at HttpEventListener.callStart, whose HttpMetric
 * asks for the charset named by a hidden string ("" at run time). A request that names no host
 * group counts as a user-centre one (that group's name is hidden too, "" at run time).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkUrlInterceptorTest {
    private static final String SERVER = "http://127.0.0.1:" + SdkServer.PORT + "/";

    private static String get(String url) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new SdkUrlInterceptor()).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code() + " " + response.body().string();
        }
    }

    @Test
    public void aFailingRequestIsRetriedUntilItSucceeds() throws Exception {
        HttpSelector.updateConfig(new HttpSelectorConfig.Builder().build());
        AtomicInteger calls = new AtomicInteger();
        SdkServer.start().route("/flaky", request -> calls.incrementAndGet() < 3
                ? new SdkServer.Response(500, "application/json", "{}".getBytes())
                : SdkServer.Response.json("{\"rtncode\":\"0\",\"rtnmsg\":\"ok\"}"));

        assertEquals("200 {\"rtncode\":\"0\",\"rtnmsg\":\"ok\"}", get(SERVER + "flaky"));
        assertEquals(3, calls.get());
    }

    @Test
    public void aUserCentreRequestMovesToTheNextDomainOfTheSelector() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        SdkServer.start().route("/uc/login", request -> {
            calls.incrementAndGet();
            return SdkServer.Response.json("{\"rtncode\":\"0\"}");
        });
        // the first domain refuses connections (port 1 is closed), the second is the server
        HttpSelector.updateConfig(new HttpSelectorConfig.Builder()
                .setDomainMaps(Collections.singletonMap("", Arrays.asList("http://127.0.0.1:1/", SERVER))).build());

        assertEquals("200 {\"rtncode\":\"0\"}", get("http://127.0.0.1:1/uc/login"));
        assertEquals(1, calls.get());
    }
}
