/*
 * A plain data holder for one pinged server's report fields, with no logic of its own. Each setter
 * stores its value unchecked and each getter returns it. Fields never set keep the Java defaults:
 * null for strings, 0 for numbers.
 */
package com.ixriza.sdk.component.networkanalytics.http;

/** One pinged server's figures, as reported to the log server. */
public class NetTracePingReportModel {
    private String sdid;
    private String ltid;
    private String serverIp;
    /**
     * Loss and the three durations are doubles, the same type that PingResult's lossRate,
     * maxDelay, minDelay and averageDelay return, so those values can be stored here without
     * conversion.
     */
    private double loss;
    private double maxDuration;
    private double minDuration;
    private double avgDuration;
    private String network;
    private String carrier;
    /**
     * An int that is stored as given; nothing here checks it against any list of packets.
     */
    private int netPingCount;

    public String getSdid() { return sdid; }
    public void setSdid(String sdid) { this.sdid = sdid; }
    public String getLtid() { return ltid; }
    public void setLtid(String ltid) { this.ltid = ltid; }
    public String getServerIp() { return serverIp; }
    public void setServerIp(String serverIp) { this.serverIp = serverIp; }
    public double getLoss() { return loss; }
    public void setLoss(double loss) { this.loss = loss; }
    public double getMaxDuration() { return maxDuration; }
    public void setMaxDuration(double maxDuration) { this.maxDuration = maxDuration; }
    public double getMinDuration() { return minDuration; }
    public void setMinDuration(double minDuration) { this.minDuration = minDuration; }
    public double getAvgDuration() { return avgDuration; }
    public void setAvgDuration(double avgDuration) { this.avgDuration = avgDuration; }
    public String getNetwork() { return network; }
    public void setNetwork(String network) { this.network = network; }
    public String getCarrier() { return carrier; }
    public void setCarrier(String carrier) { this.carrier = carrier; }
    public int getNetPingCount() { return netPingCount; }
    public void setNetPingCount(int netPingCount) { this.netPingCount = netPingCount; }
}
