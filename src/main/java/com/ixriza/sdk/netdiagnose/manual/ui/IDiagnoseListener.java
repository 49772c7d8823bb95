/*
 * Callbacks for the stages of a diagnosis: begin, percentage progress, completion and
 * cancellation.
 */
package com.ixriza.sdk.netdiagnose.manual.ui;

public interface IDiagnoseListener {
    void onBegin();

    void onProgress(int progress);

    void onComplete();

    void onCancel();
}
