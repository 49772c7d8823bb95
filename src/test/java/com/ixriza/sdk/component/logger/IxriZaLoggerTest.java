/*
 * Checks that the logger's entries reach a local log report endpoint as decoded protobuf bodies,
 * and how the config switches and the push threshold control what is sent and when. setUp points
 * the static release URL at the stub server, resets the config to defaults, initialises the logger
 * with fixed identity values and empties the stored "log" table. Each test tags its logs with a
 * random UUID, then polls LogReportEndpoint.received() through awaitItem or sent. Because the
 * config, the URL and the stored logs are shared static state, each test sets up what it needs
 * again.
 */
package com.ixriza.sdk.component.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.ixriza.sdk.component.logger.db.LoggerDao;
import com.ixriza.sdk.component.logger.proto.LogProtoBuf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import stubs.server.LogReportEndpoint;
import stubs.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class IxriZaLoggerTest {
    private static final String SERVER = "http://127.0.0.1:" + SdkServer.PORT;

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        // URL_RELEASE is a static field. The failed-upload test points it at a dead port, so it is
        // set here again before every test.
        LogConfig.URL_RELEASE = SERVER;
        // A default config undoes any threshold or switch that an earlier test left in the shared
        // config.
        IxriZaLogger.updateLogConfig(new LogConfig.Builder().create());
        IxriZaLogger.init(RuntimeEnvironment.getApplication(), new TestProvider());
        // the logs other tests of this JVM left in the shared store would go out first, a batch at a time
        LoggerDao.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("log", null, null);
    }

    @Test
    public void anErrorReachesTheLogServerAsADecodedBody() throws Exception {
        String message = "boom-" + UUID.randomUUID();
        IxriZaLogger.logError("common", new IllegalStateException(message));

        // The random message means only this test's log can match, even though received() also
        // holds bodies from earlier tests.
        LogProtoBuf.LogReportItem item = awaitItem(i -> i.getEventParams().contains(message));
        assertNotNull("no log body with the message reached the server", item);
        assertEquals("common", item.getEventModule());
        assertEquals("app-1", item.getAppId());
        assertEquals(IxriZaLogger.SESSION, item.getSessionId());
        // The exception's class name is carried in the event params along with its message.
        assertTrue(item.getEventParams().contains(IllegalStateException.class.getName()));
    }

    @Test
    public void infoLogsWaitForTheThresholdAndGoInOneBody() throws Exception {
        // logs that other tests of this JVM left waiting go out first
        IxriZaLogger.immediatelyPushLog();
        // The pause gives the flushed logs time to arrive before the threshold changes, so they do
        // not count toward this test's three.
        Thread.sleep(500);
        // With a threshold of 3, two info logs stay queued and the third triggers one push.
        IxriZaLogger.updateLogConfig(new LogConfig.Builder().pushThresholdCount(3).create());
        String tag = "info-" + UUID.randomUUID();
        IxriZaLogger.logInfo("common", tag, Collections.singletonMap("n", 1));
        IxriZaLogger.logInfo("common", tag, Collections.singletonMap("n", 2), null);
        Thread.sleep(500);
        // A timeout of 0 still checks the received bodies once, because awaitItem loops with
        // do-while.
        assertNull(awaitItem(i -> tag.equals(i.getEventName()), 0));

        IxriZaLogger.logInfo("common", tag, Collections.singletonMap("n", 3));
        // Polls for up to 10 seconds until all three logs with this tag have been counted.
        long end = System.currentTimeMillis() + 10_000;
        while (sent(tag) < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(3, sent(tag));
    }

    @Test
    public void switchedOffLevelsAreNotSentButWithoutSwitchIs() throws Exception {
        // Info and error are switched off. Threshold 1 lets the one allowed log go out alone,
        // without waiting for others.
        IxriZaLogger.updateLogConfig(new LogConfig.Builder().infoEnable(false).errorEnable(false).pushThresholdCount(1).create());
        String off = "off-" + UUID.randomUUID();
        String always = "always-" + UUID.randomUUID();
        IxriZaLogger.logError("common", new RuntimeException(off));
        IxriZaLogger.logInfo("common", off, null);
        // The fatal log is also expected to stay unsent under these switches. The assertion below
        // matches on its event name.
        IxriZaLogger.logFatal("common", null, null, off, "fatal");
        IxriZaLogger.logInfoWithoutSwitch("common", always, null);

        assertNotNull(awaitItem(i -> always.equals(i.getEventName())));
        // The extra pause gives any log that was wrongly sent time to arrive before the single
        // check.
        Thread.sleep(300);
        assertNull(awaitItem(i -> off.equals(i.getEventName()) || i.getEventParams().contains(off), 0));
    }

    @Test
    public void aFailedErrorUploadIsKeptAndSentOnTheNextPush() throws Exception {
        // Port 1 has no listener, so the upload fails. The test then expects the error to be kept
        // for a later push.
        LogConfig.URL_RELEASE = "http://127.0.0.1:1"; // nothing listens there
        String message = "retry-" + UUID.randomUUID();
        IxriZaLogger.logError("common", new IllegalStateException(message));
        Thread.sleep(1000);
        assertNull(awaitItem(i -> i.getEventParams().contains(message), 0));

        LogConfig.URL_RELEASE = SERVER;
        LogProtoBuf.LogReportItem item = null;
        // Up to 20 rounds of a forced push plus 500 ms of polling, about 10 seconds in all, before
        // it gives up.
        for (int i = 0; i < 20 && item == null; i++) {
            IxriZaLogger.immediatelyPushLog();
            item = awaitItem(it -> it.getEventParams().contains(message), 500);
        }
        assertNotNull("the kept error was not sent again", item);
    }

    private static LogProtoBuf.LogReportItem awaitItem(Predicate<LogProtoBuf.LogReportItem> match) throws InterruptedException {
        return awaitItem(match, 10_000);
    }

    /**
     * Scans every body received so far and returns the first matching item, or null once timeoutMs
     * has passed. It sleeps 50 ms between scans. The do-while makes even a zero timeout scan once.
     */
    private static LogProtoBuf.LogReportItem awaitItem(Predicate<LogProtoBuf.LogReportItem> match, long timeoutMs)
            throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            for (LogProtoBuf.LogReportBody body : LogReportEndpoint.received()) {
                for (LogProtoBuf.LogReportItem item : body.getReportListList()) {
                    if (match.test(item)) return item;
                }
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** How many logs of this event name the server has received. */
    private static long sent(String eventName) {
        // Counts matching items across all bodies, so logs split over several pushes still add up.
        return LogReportEndpoint.received().stream().flatMap(b -> b.getReportListList().stream())
                .filter(i -> eventName.equals(i.getEventName())).count();
    }

    /**
     * Fixed identity values for the logger. The app id "app-1" is checked against the received
     * item.
     */
    private static class TestProvider implements SDKInfoProvider {
        public String getAppId() { return "app-1"; }
        public String getAdId() { return "ad-1"; }
        public String getLtDeviceId() { return "lt-1"; }
        public String getSdkVersion() { return "5.31.0"; }
        public String getSdId() { return "sd-1"; }
        public String getUserId() { return "user-1"; }
        public String getGamePlayerId() { return "player-1"; }
        public String getAppLang() { return "ar"; }
        public String getAppInfoChannel() { return "google"; }
        public boolean isInBackground() { return false; }
    }
}
