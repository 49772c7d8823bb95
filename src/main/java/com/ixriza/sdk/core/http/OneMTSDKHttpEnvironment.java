package com.ixriza.sdk.core.http;

/** The server environment the SDK talks to. */
public enum OneMTSDKHttpEnvironment {
    DEV, DEBUG, BETA, RELEASE
}
