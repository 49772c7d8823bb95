/*
 * Passes the handler, together with its parameter name, to ParamChecks.p; the target argument is
 * not read here.
 */
package com.ixriza.sdk.component.advert.admob;

import org.jetbrains.annotations.NotNull;

public final class HandlerValidationKt {
    public static void requireHandler(com.ironsource.b7 target, @NotNull com.ironsource.c7 handler) {
        ParamChecks.p(handler, "handler");
    }
}
