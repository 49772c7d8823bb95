package com.ixriza.sdk.component.permission.v2.media;

public final class R {
    private R() {
    }
}
