package com.ixriza.sdk.component.networkanalytics.runtime.ping;

/** One probe packet: its sequence number and its round-trip time in ms, or -1 when it was lost. */
public class SinglePackagePingResult {
    private final int seq;
    private final float delay;

    public SinglePackagePingResult(int seq, float delay) {
        this.seq = seq;
        this.delay = delay;
    }

    public int getSeq() {
        return seq;
    }

    public float getDelay() {
        return delay;
    }

    public boolean isLost() {
        return delay < 0;
    }
}
