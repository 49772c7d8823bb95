/*
 * Checks both network diagnosis entry points against SdkServer by counting HEAD requests on paths
 * under NetDiagEndpoint.CHECK_PATH. Each scenario uses its own path, so a count of one means
 * exactly one http probe for that run. The silent test triggers runs from module init, from a
 * server config update posted on EventBus and from startDetection with a list; the manual test
 * opens DiagnoseDialog, clicks its button and waits for the completion text.
 */
package com.ixriza.sdk.netdiagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.aliyun.sls.android.core.SLSAndroid;
import com.ixriza.sdk.core.serverconfig.NetDiagConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;
import com.ixriza.sdk.component.advert.admob.CountryListUpdateEvent;
import com.ixriza.sdk.netdiagnose.ali.R;

import org.cocos2dx.lua.GameDriver;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import stubs.server.NetDiagEndpoint;
import stubs.server.SdkServer;

/** The silent diagnosis and the manual check screen, probing the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class IxriZaNetDiagnoseTest {
    private static final String PATH = NetDiagEndpoint.CHECK_PATH;

    /**
     * The domain carries host, port and path in one string, which is how each probe reaches its
     * own path.
     */
    private static NetDiagConfig config(String path, String... types) {
        NetDiagConfig config = new NetDiagConfig();
        config.setDomain("127.0.0.1:" + SdkServer.PORT + path);
        config.setScheme("http");
        config.setPort(SdkServer.PORT);
        config.setTypes(types);
        return config;
    }

    /** The HEAD requests the http probe sent to the given path. */
    private static long heads(String path) {
        // Counts over everything the server has received so far, so scenarios must never share a
        // path.
        return serverReceived().stream()
                .filter(r -> "HEAD".equals(r.method) && path.equals(r.path)).count();
    }

    private static List<SdkServer.Request> serverReceived() {
        try {
            // The IOException is turned into an AssertionError so this can be called from lambdas.
            return SdkServer.start().received();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls up to 200 times at 25 ms, about five seconds, idling the main looper each round; it
     * returns without failing, so callers assert afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void silentDetectionAtInitAndByGameRunsTheConfiguredProbes() throws Exception {
        GameDriver driver = GameDriver.start();
        // the game's init of the third-party modules starts the network modules
        com.ixriza.sdk.entry.OneMTSDK.initThirdParty(driver.activity, new org.json.JSONObject().put("cmp", false), () -> { });
        // the module's init handed the diagnosis service its options and user tags
        waitFor(() -> SLSAndroid.getConfiguration() != null);
        assertTrue(SLSAndroid.getConfiguration().enableNetworkDiagnosis);

        // a new server config starts a "launch" run of its diagnosis list: "all" sends the http probe
        ServerConfigManager.getInstance().getServerConfig()
                .setNetDiagConfig(Collections.singletonList(config(PATH + "/launch", "all")));
        // The config is set before the event is posted because the run reads the diagnosis list
        // when the event arrives.
        EventBus.getDefault().post(new CountryListUpdateEvent());
        waitFor(() -> heads(PATH + "/launch") == 1);
        assertEquals(1, heads(PATH + "/launch"));

        // the game's call with a list: only the types named run (ping alone sends no http probe)
        IxriZaNetDiagnose.startDetection(java.util.Arrays.asList(
                config(PATH + "/game-http", "HTTP"), config(PATH + "/game-ping", "ping", "unknown")));
        waitFor(() -> heads(PATH + "/game-http") == 1);
        // The extra 300 ms gives a second http probe, or one on the ping path, time to arrive
        // before the counts are checked.
        Thread.sleep(300);
        assertEquals(1, heads(PATH + "/game-http"));
        assertEquals(0, heads(PATH + "/game-ping"));
    }

    @Test
    public void manualCheckScreenRunsEveryProbeAndShowsCompletion() throws Exception {
        GameDriver driver = GameDriver.start();
        ServerConfigManager.getInstance().getServerConfig()
                .setDiagmanual(Collections.singletonList(config(PATH + "/manual", "all")));
        IxriZaNetDiagnose.startManualDetection(driver.activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by tag; a missing fragment leaves root null and fails the next assertion.
        View root = driver.activity.getSupportFragmentManager().findFragmentByTag("DiagnoseDialog") == null
                ? null : driver.activity.getSupportFragmentManager().findFragmentByTag("DiagnoseDialog").getView();
        assertTrue(root != null);
        root.findViewById(R.id.diagnoseBtn).performClick();
        TextView status = root.findViewById(R.id.statusTv);
        String complete = driver.activity.getString(R.string.sdk_diagnose_complete);
        // contentEquals compares the CharSequence the TextView holds without building a String.
        waitFor(() -> complete.contentEquals(status.getText()));
        assertEquals(complete, status.getText().toString());
        assertEquals(1, heads(PATH + "/manual"));
        // Once the run completes, the same button shows the confirm label.
        assertEquals(driver.activity.getString(R.string.sdk_confirm_button),
                ((TextView) root.findViewById(R.id.diagnoseBtn)).getText().toString());
    }
}
