/*
 * Tests HttpSelector, which ranks the domains given for each key by probing them. One path on the
 * local SdkServer answers and the other has no route. check starts the server, gives the active
 * network the internet capability, installs an AndroidFactory and starts the selector. It then
 * polls until the test's condition holds and detection has ended. The After method stops the
 * selector so each test starts anew, and the second test starts it twice to show that a recent
 * result is reused and reported as cached.
 */
package com.ixriza.sdk.component.http.metric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class HttpSelectorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both domains share the host and port; only up gets a route, so a probe of down cannot
     * succeed.
     */
    private final String up = "http://127.0.0.1:" + SdkServer.PORT + "/selector-up/";
    private final String down = "http://127.0.0.1:" + SdkServer.PORT + "/selector-down/";

    @After
    public void stop() {
        HttpSelector.stop(context);
    }

    /** Runs the launch check and waits (10 s at most) until done says it is over and the run has ended. */
    private void check(HttpSelectorConfig config, BooleanSupplier done) throws Exception {
        SdkServer.start().route("/selector-up/", request -> SdkServer.Response.json("{}"));
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        HttpSelector.factory = new AndroidFactory(context);
        HttpSelector.start(context, config);
        // Running 100 ms of main-looper time lets the posted start work begin; the probes then run
        // off this thread, which is why the wait below uses the wall clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long end = System.currentTimeMillis() + 10_000;
        // Loops until done holds and detection has stopped, or until 10 s pass; a timeout does not
        // fail here, but the later assertions do.
        while ((!done.getAsBoolean() || HttpSelector.INSTANCE.isDetecting$ixriza_sdk()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void aDomainThatAnswersComesFirst() throws Exception {
        // down is listed first, so finding up at the top shows a reorder; the intervals are 180
        // 000 ms (3 minutes) and 600 000 ms (10 minutes).
        HttpSelectorConfig config = new HttpSelectorConfig.Builder()
                .setDomainMaps(Collections.singletonMap("uc", Arrays.asList(down, up)))
                .setMaxInterval(600_000).setMinInterval(180_000).build();
        check(config, () -> HttpSelector.getSortedDomainList("uc").get(0).equals(up));

        assertEquals(Arrays.asList(up, down), HttpSelector.getSortedDomainList("uc"));
    }

    @Test
    public void aRecentResultStandsAtTheNextLaunchAndIsReportedAsCached() throws Exception {
        List<Boolean> cached = new ArrayList<>();
        HttpSelectorConfig config = new HttpSelectorConfig.Builder()
                .setDomainMaps(Collections.singletonMap("pay", Arrays.asList(down, up)))
                .setMaxInterval(600_000).setMinInterval(180_000)
                .setResultCallback((key, result, isCached) -> {
                    if (key.equals("pay")) cached.add(isCached);
                }).build();
        check(config, () -> cached.size() == 1);
        // Stopping between the runs makes the second start a new launch that must find the earlier
        // result.
        HttpSelector.stop(context);

        check(config, () -> cached.size() == 2);

        // The first run reports a fresh result and the second a cached one, and up stays first.
        assertEquals(Arrays.asList(false, true), cached);
        assertEquals(up, HttpSelector.getSortedDomainList("pay").get(0));
    }
}
