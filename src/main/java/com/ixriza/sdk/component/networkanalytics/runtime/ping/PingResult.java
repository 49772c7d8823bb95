/*
 * PingResult gathers the SinglePackagePingResult entries of one target and derives its statistics
 * from them on demand. Nothing is cached: each call rescans the packet list, so adding packets
 * later changes the next answer. All statistics run through delays(), which keeps only the packets
 * that were answered.
 */
package com.ixriza.sdk.component.networkanalytics.runtime.ping;

import java.util.ArrayList;
import java.util.List;

/**
 * The packets sent to one target. Loss rate is lost / sent (1 when nothing was sent); the delays
 * are over the packets that came back (0 when none did).
 */
public class PingResult {
    private final String targetIp;
    private final long timestamp;
    /**
     * This list is live: getPingPackages hands out this same list, and a caller that adds to it
     * changes every later statistic.
     */
    private List<SinglePackagePingResult> pingPackages = new ArrayList<>();

    public PingResult(String targetIp, long timestamp) {
        this.targetIp = targetIp;
        this.timestamp = timestamp;
    }

    public String getTargetIp() {
        return targetIp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<SinglePackagePingResult> getPingPackages() {
        return pingPackages;
    }

    public void setPingPackages(List<SinglePackagePingResult> pingPackages) {
        // A null list is replaced by an empty one, so the statistics never hit null. With an empty
        // list lossRate then gives 1.
        this.pingPackages = pingPackages == null ? new ArrayList<>() : pingPackages;
    }

    /**
     * A lost packet is left out here, so it counts only toward the loss rate and never toward the
     * delay figures.
     */
    private List<Float> delays() {
        List<Float> delays = new ArrayList<>();
        for (SinglePackagePingResult p : pingPackages) {
            if (!p.isLost()) delays.add(p.getDelay());
        }
        return delays;
    }

    public double lossRate() {
        if (pingPackages.isEmpty()) return 1d;
        // Example: 4 packets sent, 1 lost, 3 delays kept, so (4 − 3) / 4 = 0.25.
        return (pingPackages.size() - delays().size()) / (double) pingPackages.size();
    }

    public double maxDelay() {
        // Starting at 0 makes an empty delay list yield 0, as the class comment promises. Real
        // delays are never below 0, so the start value does not hide any of them.
        double max = 0;
        for (float d : delays()) max = Math.max(max, d);
        return max;
    }

    public double minDelay() {
        List<Float> delays = delays();
        if (delays.isEmpty()) return 0;
        // MAX_VALUE only seeds the comparison. Because of the empty check above, it is never
        // returned.
        double min = Double.MAX_VALUE;
        for (float d : delays) min = Math.min(min, d);
        return min;
    }

    public double averageDelay() {
        List<Float> delays = delays();
        if (delays.isEmpty()) return 0;
        double sum = 0;
        for (float d : delays) sum += d;
        // Example: delays 10, 20 and 30 give a sum of 60, and 60 / 3 = 20.
        return sum / delays.size();
    }
}
