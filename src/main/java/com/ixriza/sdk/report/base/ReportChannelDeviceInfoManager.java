/*
 * Process-wide registry that maps a channel name to its IReportChannelDeviceInfoInstance and holds
 * one partner name. The single instance lives in the static InstanceHolder class, so it is built
 * when getInstance first loads that holder. Channels register implementations, and lookups read
 * them back by the same key.
 */
package com.ixriza.sdk.report.base;

import java.util.concurrent.ConcurrentHashMap;

public class ReportChannelDeviceInfoManager {

    private String partnerName = "";

    /**
     * ConcurrentHashMap rejects null keys and values, so a null channel or instance throws
     * NullPointerException. Registering an existing channel replaces its entry.
     */
    private ConcurrentHashMap<String, IReportChannelDeviceInfoInstance> channelMap
            = new ConcurrentHashMap<String, IReportChannelDeviceInfoInstance>();

    public static ReportChannelDeviceInfoManager getInstance() {
        return InstanceHolder.getSharedInstance();
    }

    public IReportChannelDeviceInfoInstance getChannelDeviceInfoInstance(String channel) {
        // Returns null for a channel that has not been registered.
        return this.channelMap.get(channel);
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void registerChannelDeviceInfoInstance(String channel, IReportChannelDeviceInfoInstance instance) {
        this.channelMap.put(channel, instance);
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    private ReportChannelDeviceInfoManager() {}

    public static class InstanceHolder {

        private static final ReportChannelDeviceInfoManager instance = new ReportChannelDeviceInfoManager();

        private InstanceHolder() {
        }

        public static ReportChannelDeviceInfoManager getSharedInstance() {
            return InstanceHolder.instance;
        }
    }
}
