/*
 * Runs a local mosquitto broker as a child process and drives LongLinkManager against it. The stub
 * server hands out the broker, a paho client publishes a protobuf Notice, and the test waits for
 * the registered mail handler, both before and after gameOnline reconnects the link as a new
 * player. It also checks ReconnectHandler's round-robin host choice with its growing wait, and
 * parseActionParams. The broker starts once per class and is killed afterwards, when
 * PushEndpoint's broker list is also cleared.
 */
package com.ixriza.sdk.longlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixriza.notification.common.LongLink;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.entry.OneMTSDK;

import org.cocos2dx.lua.GameDriver;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Unit;
import stubs.server.PushEndpoint;
import stubs.server.SdkServer;

/** The long link takes its brokers from the server, connects, and dispatches the notices it receives. */
@RunWith(RobolectricTestRunner.class)
public class LongLinkManagerTest {
    /**
     * Shared by every test in the class and set once in startBroker.
     */
    private static Process broker;
    private static int port;

    /** Debian's mosquitto on a free port of 127.0.0.1, anonymous clients allowed. */
    @BeforeClass
    public static void startBroker() throws Exception {
        // Port 0 makes the OS pick a free port; the socket is closed at once so mosquitto can bind
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        conf.deleteOnExit();
        Files.writeString(conf.toPath(), "listener " + port + " 127.0.0.1\nallow_anonymous true\n");
        // Uses the Debian path when it is executable, otherwise whatever mosquitto the PATH finds.
        String binary = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
        // Output is discarded so a filled pipe can never block the broker.
        broker = new ProcessBuilder(binary, "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls up to 100 times at 50 ms, about five seconds, until a TCP connect succeeds; only
        // then is the broker ready.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("mosquitto did not start");
    }

    @AfterClass
    public static void stopBroker() {
        // Clearing the brokers keeps this class's port from being handed out in later tests.
        PushEndpoint.clearBrokers();
        if (broker != null) {
            broker.destroy();
        }
    }

    @Test
    public void aNoticePublishedOnTheBrokerReachesItsActionHandler() throws Exception {
        GameDriver.start();
        // The stub server's push endpoint will offer this broker to the manager.
        PushEndpoint.addBroker("127.0.0.1", port);
        SDKConfig.UrlHostConfig web = new SDKConfig.UrlHostConfig();
        web.name = "notificationWeb";
        web.url = "http://127.0.0.1:" + SdkServer.PORT + "/notificationWeb/";
        // The notificationWeb host points the manager at the local SdkServer, where it asks for
        // its brokers.
        SdkHttpUrlManager.init(Collections.singletonList(web));
        ConcurrentLinkedQueue<String> received = new ConcurrentLinkedQueue<>();
        LongLinkManager manager = LongLinkManager.Companion.getInstance();
        // The handler returns Unit.INSTANCE because it implements a Kotlin function type.
        manager.registerActionHandler("mail", (topic, data) -> {
            received.add(topic + " " + data);
            return Unit.INSTANCE;
        });
        manager.stop(); // the push module may have started it already, with no broker known
        manager.start(IxriZaCore.getApplicationContext());

        // custom carries the action and a JSON data string; the handler receives data as a map,
        // which prints as {id=7}.
        byte[] notice = LongLink.Notice.newBuilder()
                .setCustom("res://action=mail&data={\"id\":7}").setUuid("n-1").build().toByteArray();
        // A second client, with id server, plays the backend and publishes on the broadcast topic
        // appId_notification_all.
        MqttClient server = new MqttClient("tcp://127.0.0.1:" + port, "server", new MemoryPersistence());
        server.connect();
        String topic = IxriZaCore.getGameAppId() + "_notification_all";
        publishUntilReceived(server, topic, notice, received);
        assertEquals(topic + " {id=7}", received.poll());

        // another player comes online: the link connects again as that player and still hears notices
        String player = "p-" + System.nanoTime();
        OneMTSDK.gameOnline("Omar", player, "s-1", "0", "1.0");
        // mqttAndroidClient is read by reflection to learn which client id the manager now uses;
        // the loop waits up to about five seconds for it to become appId_player.
        java.lang.reflect.Field client = LongLinkManager.class.getDeclaredField("mqttAndroidClient");
        client.setAccessible(true);
        for (int i = 0; i < 100 && !(IxriZaCore.getGameAppId() + "_" + player).equals(
                ((org.eclipse.paho.client.mqttv3.IMqttAsyncClient) client.get(manager)).getClientId()); i++) {
            Thread.sleep(50);
        }
        // Clearing first keeps a late copy of the earlier notice from satisfying the second check.
        received.clear();
        publishUntilReceived(server, topic, notice, received);
        assertEquals(IxriZaCore.getGameAppId() + "_" + player,
                ((org.eclipse.paho.client.mqttv3.IMqttAsyncClient) client.get(manager)).getClientId());
        server.disconnect();
        // The manager is a shared instance, so stopping it keeps it from reconnecting during later
        // tests.
        manager.stop();
    }

    /**
     * Each round idles the main looper so callbacks posted there run, then publishes at QoS 0
     * without retain and waits 100 ms; a QoS 0 message sent before the subscription exists is
     * lost, hence up to 100 republishes.
     */
    private static void publishUntilReceived(MqttClient server, String topic, byte[] notice, ConcurrentLinkedQueue<String> received) throws Exception {
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            server.publish(topic, notice, 0, false);
            Thread.sleep(100);
        }
        assertTrue("no notice arrived", !received.isEmpty());
    }

    @Test
    public void reconnectsGoRoundTheHostsWaitingLongerEachPass() {
        // Three hosts with default status and one with status 0, which the picks below never
        // return.
        List<IpItem> hosts = new ArrayList<>();
        for (String ip : new String[]{"10.0.0.1", "10.0.0.2", "10.0.0.3"}) {
            IpItem item = new IpItem();
            item.setIp(ip);
            hosts.add(item);
        }
        IpItem down = new IpItem();
        down.setIp("10.0.0.9");
        down.setStatus(0);
        hosts.add(down);
        ReconnectHandler handler = new ReconnectHandler();
        handler.start(hosts, item -> Unit.INSTANCE);
        List<String> picked = new ArrayList<>();
        List<Long> waits = new ArrayList<>();
        // Eight picks cycle through the three live hosts; the waits are 10000 times the square of
        // the pass: 10000, 40000, 90000.
        for (int i = 0; i < 8; i++) {
            IpItem item = handler.selectAvailableHost();
            picked.add(item.getIp());
            waits.add(item.getRetryInterval());
        }
        assertEquals(List.of("10.0.0.1", "10.0.0.2", "10.0.0.3", "10.0.0.1", "10.0.0.2", "10.0.0.3", "10.0.0.1", "10.0.0.2"), picked);
        assertEquals(List.of(10000L, 10000L, 10000L, 40000L, 40000L, 40000L, 90000L, 90000L), waits);

        // Together with the eight above this makes 60 picks, 20 full passes; the next pick opens
        // pass 21 yet keeps pass 20's wait, 10000 × 20² = 4000000.
        for (int i = 8; i < 3 * 20; i++) {
            handler.selectAvailableHost();
        }
        assertEquals("from pass 20 the wait stays fixed", 4000000L, handler.selectAvailableHost().getRetryInterval());
        // After reset the next pick is back to the first pass's 10000.
        handler.reset();
        assertEquals(10000L, handler.selectAvailableHost().getRetryInterval());
        handler.stop();
    }

    @Test
    public void aCustomWithoutAnActionGivesNoAction() {
        LongLinkManager manager = LongLinkManager.Companion.getInstance();
        // ActionParams is compared by value, with data parsed into a map holding the integer 7.
        assertEquals(new ActionParams("mail", Map.of("id", 7)), manager.parseActionParams("res://action=mail&data={\"id\":7}"));
        // A string with no action part yields an empty action rather than null.
        assertEquals("", manager.parseActionParams("just text").getAction());
    }
}
