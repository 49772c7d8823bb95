package com.ixriza.sdk.media.picker;

public final class R {
    private R() {
    }
}
