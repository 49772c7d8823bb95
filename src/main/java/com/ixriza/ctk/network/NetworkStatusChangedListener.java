package com.ixriza.ctk.network;

/** Told when the device's network connects (with its type) or goes away. */
public interface NetworkStatusChangedListener {
    void onNetworkConnected(NetworkType networkType);

    void onNetworkDisconnected();
}
