package com.ixriza.sdk.netdiagnose;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspend functions as seen from Java. Each takes a Continuation and returns Object: either the
 * Boolean result or a suspension marker.
 */
public interface INetworkAnalytics {

    /**
     * Request HTTP status analysis of scheme://domain, tagged with the scene that started it
     */
    @Nullable
    Object http(
        @NotNull String scene,
        @NotNull String scheme,
        @NotNull String domain,
        @NotNull Continuation<? super Boolean> continuation);

    /**
     * Ping status analysis
     */
    @Nullable
    Object ping(
        @NotNull String scene,
        @NotNull String domain,
        @NotNull Continuation<? super Boolean> continuation);

    /**
     * port is the TCP port probed on domain.
     */
    @Nullable
    Object tcpPing(
        @NotNull String scene,
        @NotNull String domain,
        int port,
        @NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object dns(
        @NotNull String scene,
        @NotNull String domain,
        @NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object mtr(
        @NotNull String scene,
        @NotNull String domain,
        @NotNull Continuation<? super Boolean> continuation);

}
