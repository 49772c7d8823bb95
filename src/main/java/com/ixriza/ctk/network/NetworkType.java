package com.ixriza.ctk.network;

/** The kind of network the device is on; NETWORK_NO when it has none. */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_ETHERNET,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
