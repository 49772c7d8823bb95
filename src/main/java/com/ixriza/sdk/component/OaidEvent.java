/*
 * Immutable holder pairing an event code with its parameter map.
 */
package com.ixriza.sdk.component;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class OaidEvent {

    @NotNull
    private final String code;
    @NotNull
    private final Map<String, Object> params;


    public OaidEvent(@NotNull String code, @NotNull Map<String, ?> params) {
        this.code = code;
        // The unchecked cast keeps the caller's map itself, so getParams returns that same map.
        this.params = (Map<String, Object>) params;
    }

    @NotNull
    public final String getCode() {
        return code;
    }

    @NotNull
    public final Map<String, Object> getParams() {
        return params;
    }
}
