/*
 * Runs the report jobs after a full third-party init, with the CTK report host pointed at a local
 * SdkServer, and checks what ReportEndpoint decoded from each upload. The @Before step sets the
 * host and clears ReportEndpoint before the init, so the module sends to this server and the
 * init's own uploads are recorded. await polls a supplier of received items while pumping the main
 * looper, and ctk narrows it to CTK events by type and what. Tests that change the schedule policy
 * or batch size restore them in finally and destroy the schedule they started.
 */
package com.ixriza.sdk.report.ctk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.ixriza.ctk.core.ReportManager2;
import com.ixriza.ctk.model.DeviceModel;
import com.ixriza.ctk.model.EventModel;
import com.ixriza.ctk.report.vo.CTKRequestDataV2;
import com.ixriza.ctk.v2.core.DataTransfer;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.provider.ReportProvider;
import com.ixriza.sdk.entry.IxriZaReport;
import com.ixriza.sdk.entry.OneMTSDK;
import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.report.base.ReportManager;
import com.ixriza.sdk.service.provider.NonsensitiveReportProviderService;
import com.ixriza.sdk.report.base.v2.base.core.ConfigManager;
import com.ixriza.sdk.report.base.v2.base.core.ScheduleManager;
import com.ixriza.sdk.report.base.v2.base.db.DataTransHubConfig;

import org.cocos2dx.lua.GameDriver;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import stubs.server.ReportEndpoint;
import stubs.server.SdkServer;

/** The report jobs as the game drives them, each seen arriving, decoded, at the stand-in report server. */
@RunWith(RobolectricTestRunner.class)
public class CtkReportJobsTest {

    /** Waits (running the main looper) until something the server received matches. */
    static <T> T await(Supplier<List<T>> received, Predicate<T> match) throws InterruptedException {
        // A 15 second deadline; on timeout await returns null, so the caller's assertNotNull
        // fails.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The supplier is called afresh in every round, so uploads that arrived since the last
            // round are seen; the first match wins.
            for (T item : received.get()) {
                if (match.test(item)) {
                    return item;
                }
            }
            // Each round idles the main looper for up to 100 ms, then sleeps 50 ms so upload
            // threads can run.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return null;
    }

    static ReportEndpoint.CtkEvent ctk(String type, String what) throws InterruptedException {
        // A CTK event matches on both its upload type, such as "event" or "channel", and its what.
        return await(ReportEndpoint::ctkEvents, e -> e.type.equals(type) && e.event.getWhat().equals(what));
    }

    @Before
    public void startTheGameWithItsReportModules() throws Exception {
        GameDriver driver = GameDriver.start();
        SDKConfig.UrlHostConfig ctk = new SDKConfig.UrlHostConfig();
        ctk.name = SdkHttpUrlManager.CTK_REPORT;
        ctk.url = "http://127.0.0.1:" + SdkServer.PORT + "/ctkReport/";
        SdkHttpUrlManager.init(Collections.singletonList(ctk));
        // Clearing happens before initThirdParty, so anything the init itself uploads is still
        // recorded for the tests.
        ReportEndpoint.reset();
        // The full init starts the config's remaining modules, the CTK report module among them.
        OneMTSDK.initThirdParty(driver.activity, new JSONObject().put("cmp", false), () -> { });
        GameDriver.settle();
    }

    @Test
    public void anEventAnErrorAndAClientEventArriveAsCtkUploads() throws Exception {
        // Three different jobs; each is awaited separately below, so their arrival order does not
        // matter.
        IxriZaReport.logEvent("1110001", Collections.singletonMap("k", "v"));
        IxriZaReport.logError("lua", "stack");
        IxriZaReport.logClient("click", Collections.singletonMap("n", 1));

        ReportEndpoint.CtkEvent event = ctk("event", "1110001");
        assertNotNull(event);
        assertEquals("v", event.cxt().get("k").getAsString());
        assertEquals(CTKRequestDataV2.CTKEventType.NORMAL_EVENT, event.event.getEventProperty().getEventType());
        assertEquals(IxriZaCore.getSdkVersion(), event.event.getWhom().getSdkVersion());
        assertEquals(IxriZaCore.getGameAppId(), event.body.getAppId());
        // The request body carries the game's app id and a sign 64 characters long.
        assertEquals(64, event.body.getSign().length());
        ReportEndpoint.CtkEvent error = ctk("error", "error");
        assertNotNull(error);
        // Passes whenever the cxt text contains "stack"; otherwise the failure message shows the
        // whole cxt.
        assertEquals("stack", error.cxt().toString().contains("stack") ? "stack" : error.cxt().toString());
        assertNotNull(ctk("client", "click"));
    }

    @Test
    public void aChannelReportCarriesTheAttributionIdsAsAChannelEvent() throws Exception {
        // The id given here, adj-42, must appear both in the channel event's adjust device id and
        // in the cxt's ext_deviceid under "adjust".
        ReportManager.getInstance().reportChannel("adjust", "adj-42", "adjust");

        ReportEndpoint.CtkEvent channel = ctk("channel", "channel");
        assertNotNull(channel);
        CTKRequestDataV2.CTKEventProperty property = channel.event.getEventProperty();
        assertEquals(CTKRequestDataV2.CTKEventType.CHANNEL_EVENT, property.getEventType());
        assertEquals("adj-42", property.getChannelEvent().getAdjustDeviceid());
        assertEquals("adj-42", channel.cxt().getAsJsonObject("ext_deviceid").get("adjust").getAsString());
    }

    @Test
    public void aPerformanceReportSamplesFramesAndCarriesTheDevice() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("scene", "battle");
        ReportManager.getInstance().reportPerformance("fps_battle", data, "map");

        ReportEndpoint.CtkEvent performance = ctk("performance", "fps_battle");
        assertNotNull(performance);
        CTKRequestDataV2.CTKPerformanceEvent event = performance.event.getEventProperty().getPerformanceEvent();
        assertEquals(CTKRequestDataV2.CTKEventType.PERFORMANCE_EVENT, performance.event.getEventProperty().getEventType());
        // The core count is sent as a string equal to the JVM's availableProcessors, and the
        // memory field is not empty.
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), event.getCpuCores());
        assertFalse(event.getMem().isEmpty());
        assertEquals("map", performance.event.getWhere());
    }

    @Test
    public void sdkDataAndPayDataReachTheDataReportDecoded() throws Exception {
        ReportProvider.reportBusinessDataToKafka("sdk_basic", "terms", Collections.singletonMap("agree", "1"));
        ReportProvider.reportPayDataToKafka("sdk_pay", "Purchase", new HashMap<>(Collections.singletonMap("amount", "0.99")),
                "order-1", "USD");

        // Business data and pay data reach the data report as separate events, found by their
        // what.
        ReportEndpoint.SdkEvent terms = await(ReportEndpoint::sdkEvents, e -> e.what.equals("terms"));
        assertNotNull(terms);
        assertEquals("sdk_basic", terms.event.getBizType());
        assertEquals("1", terms.cxt.get("agree").getAsString());
        // Business data is sent plain, whereas pay data is encrypted: its raw cxt does not start
        // with "{", yet the decoded cxt still holds the amount.
        assertFalse(terms.encrypted);
        ReportEndpoint.SdkEvent pay = await(ReportEndpoint::sdkEvents, e -> e.what.equals("Purchase"));
        assertNotNull(pay);
        assertTrue(pay.encrypted);
        assertFalse(pay.event.getCxt().startsWith("{"));
        assertEquals("0.99", pay.cxt.get("amount").getAsString());
    }

    @Test
    public void underTheIntervalPolicyEventsWaitAndGoAsOneBatchWhenTheCountIsReached() throws Exception {
        // maxSize is set through reflection; the original policy and size are saved so finally can
        // restore the shared config.
        DataTransHubConfig config = ConfigManager.INSTANCE.getScheduleConfig("default");
        Field maxSize = DataTransHubConfig.class.getDeclaredField("maxSize");
        maxSize.setAccessible(true);
        int policy = config.getPolicy();
        int size = maxSize.getInt(config);
        config.setPolicy(2);
        maxSize.setInt(config, 3);
        try {
            // With policy 2 and a size of 3, starting the schedule flushes what is stored, then
            // waits for either the count or the timer.
            ScheduleManager.INSTANCE.startSchedule();
            Thread.sleep(1000); // the backlog flush ends and the count and timer schedules are armed
            IxriZaReport.logEvent("batch-1", Collections.singletonMap("i", "1"));
            IxriZaReport.logEvent("batch-2", Collections.singletonMap("i", "2"));
            Thread.sleep(1000);
            // Two events, below the count of 3, are still held a second later.
            assertTrue(ReportEndpoint.ctkEvents().stream().noneMatch(e -> e.event.getWhat().startsWith("batch-")));

            // The third event reaches the count, so one upload carries all three, reporting a max
            // size of 3 and report type "0".
            IxriZaReport.logEvent("batch-3", Collections.singletonMap("i", "3"));
            ReportEndpoint.CtkEvent first = ctk("event", "batch-1");
            assertNotNull(first);
            List<String> batch = first.body.getParams().getLoglistList().stream()
                    .map(CTKRequestDataV2.CTKEventBody::getWhat).collect(Collectors.toList());
            assertTrue(batch.toString(), batch.containsAll(java.util.Arrays.asList("batch-1", "batch-2", "batch-3")));
            assertEquals(3, first.body.getParams().getMaxSize());
            assertEquals("0", first.event.getReportType());
        } finally {
            config.setPolicy(policy);
            maxSize.setInt(config, size);
            ScheduleManager.INSTANCE.destroy();
        }
    }

    @Test
    public void storedV1EventsMoveIntoTheV2StoreAndAreUploadedFromThere() throws Exception {
        DeviceModel.getInstance().init(IxriZaCore.getApplication());
        // A V1 login event, written to the V1 ReportStore rather than sent.
        EventModel login = EventPayloadBuilder.buildEventModel("login", Collections.singletonMap("userid", "u-9"));
        login.setWhatName("login");
        ArrayList<EventModel> rows = new ArrayList<>(Collections.singletonList(login));
        ReportStore.getInstance().writeEvents(rows);
        // DataTransfer keeps its preferences in a Kotlin lazy delegate field, so reflection
        // reaches them to reset the retry count under LOG_RETRY_KEY to 0 before the transfer.
        Field prefs = DataTransfer.class.getDeclaredField("prefs$delegate");
        prefs.setAccessible(true);
        ((SharedPrefUtil) ((kotlin.Lazy<?>) prefs.get(null)).getValue()).putInt(DataTransfer.LOG_RETRY_KEY, 0);

        CountDownLatch moved = new CountDownLatch(1);
        // transfer calls the given function when the move is done; the latch waits up to 10
        // seconds for it.
        DataTransfer.INSTANCE.transfer(() -> {
            moved.countDown();
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(moved.await(10, TimeUnit.SECONDS));
        // The V1 store is empty after the move; only once the schedule starts is the event
        // uploaded from the V2 store, as type "login".
        assertTrue(ReportStore.getInstance().loadStoredEvents(100).isEmpty());
        ScheduleManager.INSTANCE.startSchedule();
        try {
            ReportEndpoint.CtkEvent moved1 = ctk("login", "login");
            assertNotNull(moved1);
            assertEquals("u-9", moved1.cxt().get("userid").getAsString());
        } finally {
            ScheduleManager.INSTANCE.destroy();
        }
    }

    @Test
    public void aNonSensitiveEventGoesAtOnceToTheInitEventReport() throws Exception {
        // Outside the interval policy, a non-sensitive event is posted straight to the V1
        // initevent endpoint.
        NonsensitiveReportProviderService service = RouterHelper.create(NonsensitiveReportProviderService.class);
        service.reportNonsensitive("1000001", Collections.singletonMap("step", "splash"));

        JsonObject body = await(() -> ReportEndpoint.jsonBodies(ReportEndpoint.CTK_V1 + "initevent"), b -> b.has("sign"));
        assertNotNull(body);
        assertEquals(IxriZaCore.getGameAppId(), body.get("app_id").getAsString());
        assertEquals("MD5", body.get("sign_type").getAsString());
        // That body is signed with MD5: the sign type says so, and the sign is 32 characters long.
        assertEquals(32, body.get("sign").getAsString().length());
    }

    @Test
    public void underTheIntervalPolicyANonSensitiveEventIsStoredForTheBatch() {
        CtkConfigManager ctk = CtkConfigManager.getInstance();
        int policy = ctk.policy;
        long stored = ReportStore.getInstance().getEventCount();
        // Under POLICY_TYPE_TWO the event is stored instead of sent; the count is checked right
        // after the call without waiting, so the store happens on the calling thread.
        ctk.policy = CtkConfigManager.POLICY_TYPE_TWO;
        try {
            RouterHelper.create(NonsensitiveReportProviderService.class).reportNonsensitive("1000002", Collections.singletonMap("step", "login"));
        } finally {
            ctk.policy = policy;
        }
        assertEquals(stored + 1, ReportStore.getInstance().getEventCount());
    }

    @Test
    public void theLegacyPipelineWorksOnceStartedAndSendsEventsAsV1Uploads() throws Exception {
        // The legacy pipeline must be started with init2 before reportViaC; its upload goes to the
        // V1 event endpoint as a loglist.
        ReportManager2.getInstance().init2(IxriZaCore.getApplication());
        ReportManager2.getInstance().reportViaC("tutorial", Collections.singletonMap("step", "3"));

        JsonObject body = await(() -> ReportEndpoint.jsonBodies(ReportEndpoint.CTK_V1 + "event"),
                b -> b.toString().contains("tutorial"));
        assertNotNull(body);
        JsonObject event = body.getAsJsonArray("loglist").get(0).getAsJsonObject();
        assertEquals("tutorial", event.get("what").getAsString());
        assertEquals("3", event.getAsJsonObject("cxt").get("step").getAsString());
    }

    @Test
    public void anAdStrategyRequestWithoutAPlanAnswersFailureAtOnce() {
        List<Boolean> answers = new ArrayList<>();
        // The request has no "plan" key. The callback is checked right after the call, so the
        // failure is answered synchronously, and OR-ing success, flag and item != null shows all
        // three were empty.
        ReportManager.getInstance().fetchAdStrategy(new HashMap<>(Collections.singletonMap("match_item", "dayactive")),
                (success, flag, item) -> answers.add(success || flag || item != null));

        assertEquals(Collections.singletonList(false), answers);
    }
}
