// Stand-in for Aliyun's network-diagnosis probes (not served here). Each probe does its work in
// plain Java on a thread of its own and answers once through the callback: dns resolves the name,
// http sends a request (HEAD when headers only) and reads at most the byte limit, tcpPing and ping
// time a TCP connect (ping tries ports 80 and 443 when no port is given), mtr reports the single hop
// to the host. Only loopback hosts are probed; any other host answers with an error.
package com.aliyun.sls.android.network_diagnosis;

import com.alibaba.netspeed.network.Diagnosis;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class NetworkDiagnosis {
    private static final int TIMEOUT_MS = 3000;
    private static final NetworkDiagnosis INSTANCE = new NetworkDiagnosis();

    public static NetworkDiagnosis getInstance() {
        return INSTANCE;
    }

    private interface Probe {
        void run(JSONObject out) throws Exception;
    }

    private void start(String type, String domain, INetworkDiagnosis.Callback2 callback, Probe probe) {
        Thread thread = new Thread(() -> {
            INetworkDiagnosis.Response response = new INetworkDiagnosis.Response();
            JSONObject out = new JSONObject();
            try {
                out.put("type", type);
                out.put("domain", domain);
                out.put("tags", new JSONArray(Diagnosis.getUserTags()));
                probe.run(out);
            } catch (Exception e) {
                response.error = e.getClass().getSimpleName() + ": " + e.getMessage();
                try {
                    out.put("error", response.error);
                } catch (JSONException ignored) {
                    // the key and value are plain strings
                }
            }
            response.content = out.toString();
            if (callback != null) {
                callback.onComplete(response);
            }
        }, "netdiag-" + type);
        thread.setDaemon(true);
        thread.start();
    }

    private static String hostOf(String domain) {
        String d = domain == null ? "" : domain.trim();
        if (d.contains("://")) {
            return URI.create(d).getHost();
        }
        int slash = d.indexOf('/');
        if (slash >= 0) d = d.substring(0, slash);
        int colon = d.lastIndexOf(':');
        return colon > 0 ? d.substring(0, colon) : d;
    }

    private static int portOf(String domain) {
        String d = domain == null ? "" : domain.trim();
        if (d.contains("://")) {
            return URI.create(d).getPort();
        }
        int slash = d.indexOf('/');
        if (slash >= 0) d = d.substring(0, slash);
        int colon = d.lastIndexOf(':');
        return colon > 0 ? Integer.parseInt(d.substring(colon + 1)) : -1;
    }

    private static InetAddress loopback(String host) throws Exception {
        InetAddress address = InetAddress.getByName(host);
        if (!address.isLoopbackAddress()) {
            throw new IllegalArgumentException("only loopback hosts are probed here: " + host);
        }
        return address;
    }

    private static long connectMillis(InetAddress address, int port) throws Exception {
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
        }
        return (System.nanoTime() - start) / 1_000_000L;
    }

    public void dns(INetworkDiagnosis.DnsRequest request, INetworkDiagnosis.Callback2 callback) {
        start("dns", request.domain, callback, out -> {
            String host = hostOf(request.domain);
            loopback(host);
            JSONArray ips = new JSONArray();
            for (InetAddress a : InetAddress.getAllByName(host)) {
                ips.put(a.getHostAddress());
            }
            out.put("ips", ips);
        });
    }

    public void http(INetworkDiagnosis.HttpRequest request, INetworkDiagnosis.Callback2 callback) {
        start("http", request.domain, callback, out -> {
            String url = request.domain;
            loopback(hostOf(url));
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(request.headerOnly ? "HEAD" : "GET");
            long start = System.nanoTime();
            int code = conn.getResponseCode();
            int read = 0;
            if (!request.headerOnly) {
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                if (in != null) {
                    byte[] buf = new byte[512];
                    int limit = request.downloadBytesLimit > 0 ? request.downloadBytesLimit : Integer.MAX_VALUE;
                    int n;
                    while (read < limit && (n = in.read(buf, 0, Math.min(buf.length, limit - read))) > 0) {
                        read += n;
                    }
                    in.close();
                }
            }
            conn.disconnect();
            out.put("httpCode", code);
            out.put("bytes", read);
            out.put("timeMs", (System.nanoTime() - start) / 1_000_000L);
        });
    }

    public void tcpPing(INetworkDiagnosis.TcpPingRequest request, INetworkDiagnosis.Callback2 callback) {
        start("tcpping", request.domain, callback, out -> {
            InetAddress address = loopback(hostOf(request.domain));
            out.put("port", request.port);
            out.put("timeMs", connectMillis(address, request.port));
        });
    }

    public void ping(INetworkDiagnosis.PingRequest request, INetworkDiagnosis.Callback2 callback) {
        start("ping", request.domain, callback, out -> {
            InetAddress address = loopback(hostOf(request.domain));
            List<Integer> ports = new ArrayList<>();
            int given = portOf(request.domain);
            if (given > 0) ports.add(given);
            if (given <= 0 || request.multiplePortsDetect) {
                ports.add(80);
                ports.add(443);
            }
            JSONArray results = new JSONArray();
            int reached = 0;
            for (int port : ports) {
                JSONObject r = new JSONObject().put("port", port);
                try {
                    r.put("timeMs", connectMillis(address, port));
                    reached++;
                } catch (Exception e) {
                    r.put("error", e.getClass().getSimpleName());
                }
                results.put(r);
            }
            out.put("results", results);
            out.put("reachable", reached > 0);
        });
    }

    public void mtr(INetworkDiagnosis.MtrRequest request, INetworkDiagnosis.Callback2 callback) {
        start("mtr", request.domain, callback, out -> {
            InetAddress address = loopback(hostOf(request.domain));
            out.put("protocol", String.valueOf(request.protocol));
            // A loopback host is one hop away.
            JSONObject hop = new JSONObject().put("hop", 1).put("ip", address.getHostAddress());
            // Whatever protocol was asked, this check is InetAddress.isReachable, which sends an
            // ICMP echo when allowed and otherwise tries a TCP connection to port 7; the request's
            // protocol is only written into the result, whereas an MTR run probes with the
            // protocol it is given.
            hop.put("reachable", address.isReachable(TIMEOUT_MS));
            out.put("hops", new JSONArray().put(hop));
        });
    }
}
