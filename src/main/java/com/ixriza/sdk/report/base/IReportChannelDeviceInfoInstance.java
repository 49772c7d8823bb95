package com.ixriza.sdk.report.base;

/** An attribution channel's device facts, registered per channel: its device id (adid). */
public interface IReportChannelDeviceInfoInstance {
    String getAdid();
}
