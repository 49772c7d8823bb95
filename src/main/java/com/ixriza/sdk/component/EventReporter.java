/*
 * Two-channel event sink: log and business reports, each a code with parameters.
 */
package com.ixriza.sdk.component;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface EventReporter {
    void onReportLog(@NotNull String code, @NotNull Map<String, ?> params);

    void onReportBiz(@NotNull String code, @NotNull Map<String, ?> params);
}
