/*
 * Runs the upload strategy. start clears any earlier run and flushes stored events through
 * AbsReport.reportAllData. Only when that flush callback fires does it create a timer-based and a
 * count-based scheduler over the same report and give each one the config. destroy cancels a
 * pending flush and tears down both schedulers, so calling start again restarts everything with a
 * new config.
 */
package com.ixriza.sdk.report.base.v2.base.schedule;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import com.ixriza.sdk.report.base.v2.base.AbsReport;
import com.ixriza.sdk.report.base.v2.base.IStrategy;
import com.ixriza.sdk.report.base.v2.base.db.BaseEventDBManager;
import com.ixriza.sdk.report.base.v2.base.db.DataTransHubConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ScheduleStrategy implements IStrategy {
    @NotNull
    private final String TAG = "ScheduleStrategy";
    @NotNull
    private final BaseEventDBManager dbManager;

    @NotNull
    public final BaseEventDBManager getDbManager() {
        return this.dbManager;
    }

    @NotNull
    private final AbsReport upload;

    @NotNull
    public final AbsReport getUpload() {
        return this.upload;
    }

    /**
     * Both stay null between destroy and the completion callback of start.
     */
    @Nullable
    private TimerSchedule timerSchedule;
    @Nullable
    private CountSchedule countSchedule;

    public ScheduleStrategy(@NotNull BaseEventDBManager dbManager, @NotNull AbsReport upload) {
        Intrinsics.checkNotNullParameter(dbManager, "dbManager");
        Intrinsics.checkNotNullParameter(upload, "upload");
        this.dbManager = dbManager;
        this.upload = upload;
    }

    @Override
    public void start(@NotNull final DataTransHubConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        // Calling destroy first ensures a repeated start never leaves two sets of schedulers or an
        // earlier flush still running.
        destroy();
        // The schedulers exist only after this callback runs, so a destroy issued before then
        // finds them null and only cancels the flush.
        this.upload.reportAllData(config, () -> {
            // 上报完旧数据后重新创建定时和计数调度
            timerSchedule = new TimerSchedule(upload);
            // CountSchedule also receives the DB manager, while TimerSchedule receives only the
            // report.
            countSchedule = new CountSchedule(dbManager, upload);
            if (timerSchedule != null) {
                timerSchedule.schedule(config);
            }
            if (countSchedule != null) {
                countSchedule.schedule(config);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void destroy() {
        this.upload.cancelReportAllData();
        if (this.timerSchedule != null) {
            this.timerSchedule.destroy();
        }
        if (this.countSchedule != null) {
            this.countSchedule.destroy();
        }
        // Nulling the fields lets a later destroy or start skip instances that were already
        // destroyed.
        this.timerSchedule = null;
        this.countSchedule = null;
    }

}
