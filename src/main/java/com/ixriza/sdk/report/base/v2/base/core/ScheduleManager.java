/*
 * Keeps a name-keyed registry of report strategies and runs them together as one schedule.
 * startSchedule destroys every registered strategy, then starts each one with the config
 * ConfigManager returns for its name, and marks the schedule as running. destroy stops them all
 * and clears that flag. While the schedule runs, a newly registered strategy starts at once.
 * updateConfig calls start again on a registered strategy with the new config. All state is static
 * and shared.
 */
package com.ixriza.sdk.report.base.v2.base.core;

import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.report.base.v2.base.IStrategy;
import com.ixriza.sdk.report.base.v2.base.db.DataTransHubConfig;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ScheduleManager {

    @NotNull public static final ScheduleManager INSTANCE = new ScheduleManager();

    /**
     * Strategies are keyed by name. Putting an existing name again replaces the entry; while
     * scheduling runs, the previous strategy is destroyed and the new one is started.
     */
    @NotNull private static final HashMap<String, IStrategy> scheduleStrategies = new HashMap<>();

    /**
     * Set only by startSchedule and cleared only by destroy; it decides whether
     * registerReportStrategy starts a strategy immediately.
     */
    private static boolean isRunning = false;

    private ScheduleManager() {
    }

    /**
     * Entries stay registered after destroy, so the next startSchedule starts them again.
     */
    public final void destroy() {
        for (Map.Entry<String, IStrategy> entry : scheduleStrategies.entrySet()) {
            entry.getValue().destroy();
        }

        isRunning = false;
    }

    public final void registerReportStrategy(@NotNull String name, @NotNull IStrategy strategy) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        // Start right away only if scheduling is already running; a replaced strategy is destroyed first
        IStrategy previous = scheduleStrategies.get(name);
        // Registering the same instance again under the same name only repeats the put, so that
        // strategy is not started a second time.
        if (isRunning && previous != strategy) {
            if (previous != null) {
                previous.destroy();
            }
            strategy.start(ConfigManager.INSTANCE.getScheduleConfig(name));
        }

        scheduleStrategies.put(name, strategy);
    }

    public final void startSchedule() {
        // Stops every strategy first, so each start in the loop below comes after a destroy.
        this.destroy();
        for (Map.Entry<String, IStrategy> entry : scheduleStrategies.entrySet()) {
            entry.getValue().start(ConfigManager.INSTANCE.getScheduleConfig(entry.getKey()));
        }

        isRunning = true;
    }

    public final void unRegisterReportStrategy(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Only removes the entry; the removed strategy is not destroyed here.
        if (scheduleStrategies.containsKey(name)) {
            scheduleStrategies.remove(name);
        }

    }

    public final void updateConfig(@NotNull DataTransHubConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        // An unknown name is ignored. A match has start called with the new config, with no
        // destroy beforehand.
        IStrategy strategy = scheduleStrategies.get(config.getName());
        if (strategy != null) {
            strategy.start(config);
        }

    }
}
