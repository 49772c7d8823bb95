package com.ixriza.sdk.component.pictureselector;

public final class R {
    private R() {
    }
}
