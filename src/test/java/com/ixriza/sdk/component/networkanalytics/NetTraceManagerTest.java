/*
 * Checks the network ping trace from three sides. A CountryListUpdateEvent after the game's
 * third-party init starts a trace of the configured IPs. PingReportMapper turns report models into
 * the protobuf body. PingExecutor pings each target and reports results and statuses in target
 * order. The first test puts a recording wrapper in front of the manager's own ping listener, so
 * it sees what the report receives while the report still runs.
 */
package com.ixriza.sdk.component.networkanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixriza.sdk.component.advert.admob.CountryListUpdateEvent;
import com.ixriza.sdk.component.logger.proto.LogProtoBuf;
import com.ixriza.sdk.component.networkanalytics.runtime.RuntimeStatus;
import com.ixriza.sdk.component.networkanalytics.runtime.ping.PingResult;
import com.ixriza.sdk.component.networkanalytics.runtime.ping.PingResultListener;
import com.ixriza.sdk.component.networkanalytics.http.NetTracePingReportModel;
import com.ixriza.sdk.core.serverconfig.ServerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;

import org.cocos2dx.lua.GameDriver;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


/** The ping trace of the configured IPs and its report body. */
@RunWith(RobolectricTestRunner.class)
public class NetTraceManagerTest {

    /**
     * Polls up to 200 times at 25 ms each (about 5 seconds). It idles the main looper each round
     * so work posted to the main thread can run. On timeout it returns quietly, and the assertions
     * that follow report the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void countryListUpdatePingsTheConfiguredIpsAndHandsTheResultsToTheReport() throws Exception {
        GameDriver driver = GameDriver.start();
        // the game's init of the third-party modules starts the network modules
        com.ixriza.sdk.entry.OneMTSDK.initThirdParty(driver.activity, new org.json.JSONObject().put("cmp", false), () -> { });
        ServerConfig config = ServerConfigManager.getInstance().getServerConfig();
        // These settings go into the shared server config: trace on, the single loopback IP, and 2
        // pings per target.
        config.setNetTraceEnable(true);
        config.setNetIpList(Collections.singletonList("127.0.0.1"));
        config.setNetPingCount(2);
        // Clearing the singleton makes getInstance build a manager after the config above is set.
        NetTraceManager.instance = null;
        NetTraceManager manager = NetTraceManager.getInstance();
        // The lists are copy-on-write because the listener may be called on a thread other than
        // the test's.
        List<PingResult> reported = new java.util.concurrent.CopyOnWriteArrayList<>();
        List<RuntimeStatus> statuses = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The original listener is kept so the wrapper can forward to it after recording.
        PingResultListener report = manager.pingListener;
        manager.pingListener = (r, s) -> {
            reported.addAll(r);
            statuses.addAll(s);
            report.onPingFinish(r, s);
        };

        EventBus.getDefault().post(new CountryListUpdateEvent());
        waitFor(() -> !reported.isEmpty());
        manager.stop();

        // One target gives one result, holding 2 ping packages as configured.
        assertEquals(1, reported.size());
        assertEquals("127.0.0.1", reported.get(0).getTargetIp());
        assertEquals(2, reported.get(0).getPingPackages().size());
        // Exactly one status, successful, for the loopback target.
        assertEquals(Collections.singletonList(RuntimeStatus.CMD_STATUS_SUCCESSFUL), statuses);
    }

    @Test
    public void reportBodyCarriesEachTraceWithMissingTextAsMinusOne() {
        NetTracePingReportModel model = new NetTracePingReportModel();
        model.setServerIp("127.0.0.1");
        model.setNetPingCount(3);
        // The model keeps a double. The body holds a float, so 1/3 is compared with a tolerance of
        // 1e-6.
        model.setLoss(1d / 3);
        model.setAvgDuration(2.5);
        LogProtoBuf.NetTraceV3Info trace = PingReportMapper.buildReportBody(Collections.singletonList(model)).getNetTraceList(0);
        assertEquals("127.0.0.1", trace.getServerIp());
        assertEquals(3, trace.getNetPingCount());
        assertEquals(1f / 3, trace.getLoss(), 1e-6);
        assertEquals(2.5f, trace.getAvgDuration(), 0f);
        // The carrier was never set on the model, and the body shows it as "-1".
        assertEquals("-1", trace.getCarrier());
    }

    @Test
    public void unknownHostIsReportedAsSuchAndAnsweringHostWithoutLoss() throws Exception {
        List<PingResult> results = new ArrayList<>();
        List<RuntimeStatus> statuses = new ArrayList<>();
        // The .invalid domain is reserved and never resolves, so the first target fails name
        // lookup. run() is called directly and finishes on the test thread.
        new PingExecutor(Arrays.asList(new PingExecutor.PingTarget("no-such-host.invalid", 2),
                new PingExecutor.PingTarget("127.0.0.1", 3)), (r, s) -> {
            results.addAll(r);
            statuses.addAll(s);
        }).run();
        // Statuses come in the same order as the targets: the unknown host first, then loopback.
        assertEquals(Arrays.asList(RuntimeStatus.CMD_STATUS_ERROR_UNKNOW_HOST, RuntimeStatus.CMD_STATUS_SUCCESSFUL), statuses);
        assertTrue(results.get(0).getPingPackages().isEmpty());
        // A target with no packets counts as full loss, a rate of 1.
        assertEquals(1d, results.get(0).lossRate(), 0d);
        assertEquals(3, results.get(1).getPingPackages().size());
        // Loopback answers all 3 pings, so the loss rate is 0.
        assertEquals(0d, results.get(1).lossRate(), 0d);
    }
}
