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
     * Request HTTP status analysis
     */
    @Nullable
    Object http(
        @NotNull String url,
        @NotNull String customId,
        @NotNull String requestId,
        @NotNull Continuation<? super Boolean> continuation);

    /**
     * Ping status analysis
     */
    @Nullable
    Object ping(
        @NotNull String host,
        @NotNull String customId,
        @NotNull Continuation<? super Boolean> continuation);

    /**
     * port is the TCP port probed on host.
     */
    @Nullable
    Object tcpPing(
        @NotNull String host,
        @NotNull String customId,
        int port,
        @NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object dns(
        @NotNull String host,
        @NotNull String customId,
        @NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object mtr(
        @NotNull String host,
        @NotNull String customId,
        @NotNull Continuation<? super Boolean> continuation);

}
