package com.ixriza.sdk.billing.model;

/** The channel a server-routed order is paid through. */
public enum PayChannel {
    UNKNOWN
}
