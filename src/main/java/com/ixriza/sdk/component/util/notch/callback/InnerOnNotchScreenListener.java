/*
 * Receives the outcome of a notch lookup: either the property on success, or an error code
 * (ERROR_DETECT from InnerNotchScreenUtil) with a message.
 */
package com.ixriza.sdk.component.util.notch.callback;

import com.ixriza.sdk.component.util.notch.model.InnerNotchProperty;

/** Answer of {@link com.ixriza.sdk.component.util.notch.InnerNotchScreenUtil#notchScreen}. */
public interface InnerOnNotchScreenListener {
    void onNotchComplete(InnerNotchProperty notchProperty);

    void onNotchError(int code, String msg);
}
