/*
 * Points the CTK report host at a local SdkServer route that answers 500 to the first two bodies
 * and a success JSON to the third. It then sends one report synchronously through HttpHandler's
 * Retrofit report call. A single execute() returning the third answer shows the client retried on
 * its own. The saved bodies show that each attempt carried the same params and a new sign.
 */
package com.ixriza.sdk.report.base.v2.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubs.server.CtkReportEndpoint;
import stubs.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class HostInterceptorTest {

    @Test
    public void aFailedReportIsSentAgainWithAFreshSignatureThreeTimesAtMostWithoutAnSlbIp() throws Exception {
        List<JsonObject> bodies = new ArrayList<>();
        // The handler may run on server threads, so bodies is guarded by its own lock for both the
        // add and the size check.
        SdkServer.start().route("/ctkReport/apiauth/sdk/1.0.0/report", request -> {
            try {
                Thread.sleep(5); // a retry then signs at a later millisecond
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            synchronized (bodies) {
                bodies.add(JsonParser.parseString(CtkReportEndpoint.bodyText(request)).getAsJsonObject());
                // Counted after the add: bodies 1 and 2 get a 500, and body 3 gets code 0.
                return bodies.size() < 3
                        ? new SdkServer.Response(500, "application/json", "{}".getBytes())
                        : SdkServer.Response.json("{\"code\":0,\"msg\":\"ok\",\"data\":{}}");
            }
        });
        SDKConfig.UrlHostConfig ctk = new SDKConfig.UrlHostConfig();
        ctk.name = SdkHttpUrlManager.CTK_REPORT;
        ctk.url = "http://127.0.0.1:" + SdkServer.PORT + "/ctkReport/";
        SdkHttpUrlManager.init(Collections.singletonList(ctk));
        // The report request needs a game activity set in IxriZaCore; a plain Robolectric activity
        // is enough.
        IxriZaCore.setGameActivity(Robolectric.buildActivity(Activity.class).get());

        HashMap<String, Object> params = new HashMap<>();
        params.put("event", "Online");
        retrofit2.Response<HttpResultModel> response =
                HttpHandler.INSTANCE.getReportRequest().report(BaseRequestFactory.createRequestBody(params)).execute();

        assertEquals(200, response.code());
        assertEquals(0, response.body().getCode());
        // Exactly three bodies: two failures, then the success, and no further attempt.
        assertEquals(3, bodies.size());
        // The first and third attempts carry the same params, while each retry's sign differs from
        // the one before it.
        assertEquals(bodies.get(0).get("params"), bodies.get(2).get("params"));
        assertNotEquals(bodies.get(0).get("sign"), bodies.get(1).get("sign"));
        assertNotEquals(bodies.get(1).get("sign"), bodies.get(2).get("sign"));
    }
}
