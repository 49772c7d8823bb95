/*
 * Empty start, completion and failure hooks let a subclass override only onSuccess, the one method
 * it has to supply.
 */
package com.ixriza.sdk.user.base;

import com.ixriza.sdk.user.base.model.PassportAccountCheckResult;

/** Steps of a passport account check. */
public abstract class PassportAccountCheckCallback {
    public void onStart() {
    }

    public void onComplete() {
    }

    public void onFailed(Throwable t) {
    }

    public abstract void onSuccess(PassportAccountCheckResult result);
}
