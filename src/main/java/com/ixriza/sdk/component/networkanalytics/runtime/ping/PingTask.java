package com.ixriza.sdk.component.networkanalytics.runtime.ping;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends count probes to one address, one after another, and times each. A probe is a TCP connect
 * to the port (80 when none is given), as an app may not send ICMP; a refused connect still came
 * back from the host and counts as an answer, a timeout or unreachable host counts as lost.
 */
public class PingTask {
    public static final int DEFAULT_PORT = 80;
    public static final int TIMEOUT_MS = 1000;

    private final InetAddress address;
    private final int count;
    private final int port;

    public PingTask(InetAddress address, int count, Integer port) {
        this.address = address;
        this.count = Math.max(1, count);
        this.port = port == null ? DEFAULT_PORT : port;
    }

    public List<SinglePackagePingResult> execute() {
        List<SinglePackagePingResult> results = new ArrayList<>(count);
        for (int seq = 0; seq < count; seq++) {
            long start = System.nanoTime();
            float delay;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
                delay = (System.nanoTime() - start) / 1_000_000f;
            } catch (java.net.ConnectException refused) {
                delay = (System.nanoTime() - start) / 1_000_000f;
            } catch (Exception lost) {
                delay = -1f;
            }
            results.add(new SinglePackagePingResult(seq, delay));
        }
        return results;
    }
}
