package com.ixriza.sdk.component.networkanalytics.runtime;

/** How one probe target ended. */
public enum RuntimeStatus {
    CMD_STATUS_SUCCESSFUL,
    CMD_STATUS_ERROR,
    CMD_STATUS_ERROR_UNKNOW_HOST
}
