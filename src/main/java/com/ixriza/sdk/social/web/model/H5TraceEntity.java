/*
 * Immutable record of one page load: the WebView's start and end times, the native loading start
 * and end times, and the result. All fields are final and set only by the constructor, in
 * declaration order.
 */
package com.ixriza.sdk.social.web.model;

/** The timings of one page load, and its result (1 loaded, 0 failed). */
public class H5TraceEntity {
    private final long webviewStartTime;
    private final long webviewEndTime;
    private final long nativeLoadingStartTime;
    private final long nativeLoadingEndTime;
    private final int result;

    public H5TraceEntity(long webviewStartTime, long webviewEndTime, long nativeLoadingStartTime, long nativeLoadingEndTime, int result) {
        this.webviewStartTime = webviewStartTime;
        this.webviewEndTime = webviewEndTime;
        this.nativeLoadingStartTime = nativeLoadingStartTime;
        this.nativeLoadingEndTime = nativeLoadingEndTime;
        this.result = result;
    }
}
