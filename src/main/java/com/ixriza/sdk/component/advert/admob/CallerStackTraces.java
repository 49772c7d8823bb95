/*
 * Looks up a caller stack frame by handing a freshly created exception, whose trace holds the
 * current call stack, and a marker class's simple name to a shared helper.
 */
package com.ixriza.sdk.component.advert.admob;

import org.jetbrains.annotations.NotNull;

public final class CallerStackTraces {
    @NotNull
    public final StackTraceElement getLoaderCallerElement() {
        return StackTraceUtils.findCallerElement(new Exception(), AdMobLoaderCaller.class.getSimpleName());
    }

    @NotNull
    public final StackTraceElement getShowCallerElement() {
        return StackTraceUtils.findCallerElement(new Exception(), AdMobShowCaller.class.getSimpleName());
    }
}
