/*
 * Base class for report schedulers. It holds one AbsReport and triggers an upload by forwarding
 * the config to that report's reportBySchedule suspend function. Subclasses decide when to upload
 * in schedule and release their resources in destroy.
 */
package com.ixriza.sdk.report.base.v2.base.schedule;

import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.report.base.v2.base.AbsReport;
import com.ixriza.sdk.report.base.v2.base.db.DataTransHubConfig;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbsSchedule {
    @NotNull
    private final AbsReport report;

    public AbsSchedule(@NotNull AbsReport report) {
        Intrinsics.checkNotNullParameter(report, "report");
        this.report = report;
    }

    @NotNull
    public final AbsReport getReport() {
        return this.report;
    }

    /**
     * Takes a coroutine Continuation that receives the Integer result; the returned Object is
     * either that result or the coroutine suspension marker.
     */
    @Nullable
    public final Object report(@NotNull DataTransHubConfig configBean, @NotNull Continuation<? super Integer> continuation) {
        return report.reportBySchedule(configBean, continuation);
    }

    public abstract void schedule(@NotNull DataTransHubConfig configBean);

    public abstract void destroy();
}
