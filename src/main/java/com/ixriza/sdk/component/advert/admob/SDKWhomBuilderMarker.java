package com.ixriza.sdk.component.advert.admob;

/** Selects a protobuf message builder's tagged constructor; never instantiated. */
public final class SDKWhomBuilderMarker {
    private SDKWhomBuilderMarker() {
    }
}
