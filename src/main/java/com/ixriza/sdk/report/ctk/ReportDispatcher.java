/*
 * Flushes stored records of every kind. The constructor builds a fixed chain of eight ReportBase
 * handlers. reportDbLogs then loads up to max size stored records, hands each one to the head of
 * the chain with its what-name, and finally asks the chain to send synchronously. Any throwable
 * during this is caught and only printed.
 */
package com.ixriza.sdk.report.ctk;

import com.ixriza.ctk.http.report.ReportBase;
import com.ixriza.ctk.model.EventModel;

import java.util.ArrayList;

/**
 * @desc : 上报调度器，读取数据库中上报失败的缓存数据，分发给责任链中的各子Report进行同步上报
 */

public class ReportDispatcher {

    public ReportBase reportChain;

    public ReportDispatcher() {
        reportChain = buildReportChain();
    }

    /**
     * The chain order is launch, payment, login, online, guidance, registration, sdk, error. Only
     * the head is returned, and error ends the chain.
     */
    public final ReportBase buildReportChain() {
        ReportBase launch = new LaunchReport();
        ReportBase payment = new PaymentReport();
        ReportBase login = new LoginReport();
        ReportBase online = new OnlineReport();
        ReportBase guidance = new GuideReport();
        ReportBase registration = new RegistrationReport();
        ReportBase sdk = new SdkReport();
        ReportBase error = new ErrorReport();

        launch.mNextReport = payment;
        payment.mNextReport = login;
        login.mNextReport = online;
        online.mNextReport = guidance;
        guidance.mNextReport = registration;
        registration.mNextReport = sdk;
        sdk.mNextReport = error;
        return launch;
    }


    /**
     * 上报数据库中缓存的所有数据
     */
    public void reportDbLogs() {
        try {
            int events_limit_num = CtkConfigManager.getInstance().getMaxSize();
            ArrayList<EventModel> logData = ReportStore.getInstance().loadStoredEvents(events_limit_num);
            if (logData == null || logData.size() == 0) {
                // 表示log表中没有缓存数据
                CtkLogger.logDebug("数据库Log中无可上报的数据");
                return;
            }

            // 缓存数据不为空，按事件首先丢给组装的link进行分类
            for (EventModel event : logData) {
                String whatName = event.getWhatName();
                // Every record goes to the head with its what-name; which handler keeps it is left
                // to the chain.
                reportChain.addLastUnReportModel(whatName, event);
            }

            // 同步上报数据库中缓存的数据
            reportChain.reportLogDbSync();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
}
