package com.ixriza.sdk.core.serverconfig;

/** The server config's network-diagnosis section. */
public class NetDiagnosisConfig {
}
