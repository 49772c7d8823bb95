package com.ixriza.sdk.component.networkanalytics.runtime;

/** A probe run on a worker thread that can be asked to stop between its steps. */
public interface IRuntimeExecutor extends Runnable {
    void stop();
}
