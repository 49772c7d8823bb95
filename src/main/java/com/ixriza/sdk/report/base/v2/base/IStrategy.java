/*
 * Defines the contract for a report strategy that the scheduler starts with a configuration and
 * later destroys.
 */
package com.ixriza.sdk.report.base.v2.base;

import com.ixriza.sdk.report.base.v2.base.db.DataTransHubConfig;

import org.jetbrains.annotations.NotNull;

public interface IStrategy {
    
    void destroy();
    
    void start(@NotNull DataTransHubConfig config);

}
