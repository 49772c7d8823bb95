/*
 * Lets the caller know that the identifier lookups are done.
 */
package com.ixriza.sdk.identifier;

public interface IdCompletionCallback {
    void onComplete();
}
