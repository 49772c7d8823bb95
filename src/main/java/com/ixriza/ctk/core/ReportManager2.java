/*
 * Fronts the SDK's reporting: init2 starts the API client, config and device model, creates the
 * two cached-event reporters and a single-thread executor, queues one flush of cached events, then
 * registers for scheduler ticks. Each tick cancels the still-pending interval task and submits a
 * new one, which flushes both cached-event reporters and then the database logs through a
 * dispatcher kept across ticks. Stopping the scheduler cancels that task and drops the dispatcher.
 * The reportVia methods build a fresh reporter on every call and pass the map on. The ctk error
 * helpers wrap the map in a "client_ctkError" report and log any exception instead of throwing it.
 * executor stays null until init2, so initDbReports and onSchedulerNext depend on init2 having
 * run.
 */
package com.ixriza.ctk.core;

import android.content.Context;
import android.util.Log;

import com.ixriza.ctk.listener.AdvertisingStrategyListener;
import com.ixriza.ctk.model.DeviceModel;
import com.ixriza.ctk.model.EventModel;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.util.ThreadPool;
import com.ixriza.sdk.report.ctk.AdStrategyChecker;
import com.ixriza.sdk.report.ctk.ApiClientManager;
import com.ixriza.sdk.report.ctk.CtkConfigManager;
import com.ixriza.sdk.report.ctk.AdStrategyFetcher;
import com.ixriza.sdk.report.ctk.CtkErrorReporter;
import com.ixriza.sdk.report.ctk.CtkLogger;
import com.ixriza.sdk.report.ctk.DbClientEventReporter;
import com.ixriza.sdk.report.ctk.ErrorReport;
import com.ixriza.sdk.report.ctk.EventPayloadBuilder;
import com.ixriza.sdk.report.ctk.EventReporter2;
import com.ixriza.sdk.report.ctk.EventReporter3;
import com.ixriza.sdk.report.ctk.GuideReport;
import com.ixriza.sdk.report.ctk.LaunchReport;
import com.ixriza.sdk.report.ctk.LoginReport;
import com.ixriza.sdk.report.ctk.OnlineReport;
import com.ixriza.sdk.report.ctk.ReportDispatcher;
import com.ixriza.sdk.report.ctk.ReportW;
import com.ixriza.sdk.report.ctk.ReportX;
import com.ixriza.sdk.report.ctk.SdkReport;
import com.ixriza.sdk.report.ctk.StartupReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Receives timer callbacks from SchedulerManager once init2 has added it as a listener.
 */
public class ReportManager2 implements SchedulerManager.SchedulerListener {
  public static ReportManager2 getInstance() {
    return ReportManagerHolder.instance;
  }

  /**
   * The holder class is initialised on the first getInstance call, so the JVM's
   * class-initialisation rules create exactly one instance, even with concurrent callers.
   */
  public static class ReportManagerHolder {
    public static final ReportManager2 instance = new ReportManager2();
  }

  /**
   * Shared with the interval task; while it is null, both flush paths skip it.
   */
  public EventReporter2 dbEventReporter;
  public DbClientEventReporter dbClientEventReporter;
  /**
   * One worker thread, so the first flush and each interval task run one at a time in the order
   * submitted.
   */
  public ExecutorService executor;

  /**
   * Returns at once; the flush runs on the executor. Each reporter has its own try block, so a
   * failure in the first flush still lets the second run.
   */
  public final void initDbReports() {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        CtkLogger.logDebug("curret Thread Name = "+Thread.currentThread().getName());
        if (dbEventReporter!=null) {
          CtkLogger.logDebug("initReportDBEvent");
          try {
            dbEventReporter.reportCachedEvents();
          } catch (Throwable t) {
            CtkLogger.logError(CtkLogger.getStackTraceText(t));
          }
        }
        if (dbClientEventReporter!=null) {
          CtkLogger.logDebug("initReportDBClientEvent");
          try {
            dbClientEventReporter.reportCachedEvents();
          } catch (Throwable t) {
            CtkLogger.logError(CtkLogger.getStackTraceText(t));
          }
        }
      }
    });
  }

  /**
   * Uses a new EventReporter2 for this call, not the shared dbEventReporter field.
   */
  public void reportViaC(String eventType, Map<String, Object> dataMap) {
    new EventReporter2().reportEvent(eventType, dataMap);
  }

  public void reportViaG(String eventType, Map<String, Object> dataMap) {
    new EventReporter3().dispatchEvent(eventType, dataMap);
  }

  /**
   * Puts the single event in a one-element list. Unlike reportCtkErrorWithEvents, it passes
   * "insertCacheCtkError" as the third argument instead of "reportCtkError".
   */
  public void reportCtkErrorWithEvent(String from_what, String reason, EventModel eventModel) {
    try {
      List<EventModel> events = new ArrayList<>();
      events.add(eventModel);
      Map<String, Object> map = new HashMap<>();
      map.put("from_what", from_what);
      map.put("reason", localizeReason(reason));
      CtkErrorReporter.reportWithEvents("client_ctkError", map, "insertCacheCtkError", events);
    } catch (Throwable e) {
      CtkLogger.logError(Log.getStackTraceString(e));
    }
  }

  public void reportCtkErrorWithEvents(String from_what, String reason, List<EventModel> eventModels) {
    try {
      Map<String, Object> map = new HashMap<>();
      map.put("from_what", from_what);
      map.put("reason", localizeReason(reason));
      CtkErrorReporter.reportWithEvents("client_ctkError", map, "reportCtkError", eventModels);
    } catch (Throwable e) {
      CtkLogger.logError(Log.getStackTraceString(e));
    }
  }

  public void reportCtkErrorWithMap(String from_what, String reason, Map<String, Object> dataMap) {
    try {
      Map<String, Object> map = new HashMap<>();
      map.put("from_what", from_what);
      map.put("reason", localizeReason(reason));
      CtkErrorReporter.reportWithMap("client_ctkError", map, dataMap);
    } catch (Throwable e) {
      CtkLogger.logError(Log.getStackTraceString(e));
    }
  }

  /**
   * Only in China V2 mode is every "ixriza" replaced, so "ixriza timeout" becomes "abcde timeout". A
   * null reason throws here.
   */
  public final String localizeReason(String reason) {
    if (IxriZaCore.isChinaV2()) {
      return reason.replace("ixriza", "abcde");
    }
    return reason;
  }

  /**
   * If building the batch payload fails, payload stays null and the error report still goes out
   * with a null data map. The reason text carries the stack trace of t, not of the build failure.
   */
  public void reportPackFailure(String type, Map<String, Object> map, Throwable t) {
    Map<String, Object> payload = null;
    try {
      payload = EventPayloadBuilder.buildBatchPayload(type, map);
    } catch (Throwable e) {
      CtkLogger.logError("生成失败数据失败：" + e);
    }
    String reason = "包装事件失败,事件被舍弃,原因：" + CtkLogger.getStackTraceText(t);
    reportCtkErrorWithMap(type, reason, payload);
  }

  public void reportViaB(Map<String, Object> dataMap) {
    new ErrorReport().report(dataMap);
  }

  public void reportViaD(Map<String, Object> entries) {
    new GuideReport().report(entries);
  }

  public void reportViaE(Map<String, Object> map) {
    new LaunchReport().report(map);
  }

  public void reportViaF(Map<String, Object> loginData) {
    new LoginReport().report(loginData);
  }

  public void reportViaH(Map<String, Object> map) {
    new OnlineReport().report(map);
  }

  public void reportViaI(Map<String, Object> map) {
    new SdkReport().report(map);
  }

  public void reportViaJ(Map<String, Object> map) {
    new StartupReport().report(map);
  }

  public void reportViaX(Map<String, Object> dataMap) {
    new ReportX().report(dataMap);
  }

  /**
   * Catches only Exception, so an Error raised by the checker still reaches the caller.
   */
  public void fetchAdvertisingStrategy(Map<String, Object> postParams, AdvertisingStrategyListener listener) {
    try {
      new AdStrategyChecker().check(postParams, listener);
    } catch (Exception e) {
      CtkLogger.logError(Log.getStackTraceString(e));
    }
  }

  public void fetchAdvertisingStrategyAlt(Map<String, Object> postParams, AdvertisingStrategyListener listener) {
    try {
      new AdStrategyFetcher().fetchAdStrategy(postParams, listener);
    } catch (Exception e) {
      CtkLogger.logError(Log.getStackTraceString(e));
    }
  }

  public void reportViaW(Map<String, Object> map) {
    new ReportW().report(map);
  }

  public void reportViaDbClient(String eventType, Map<String, Object> dataMap) {
    new DbClientEventReporter().reportEvent(eventType, dataMap);
  }

  /**
   * An inner class, so it reads and writes the outer singleton's reporter and dispatcher fields
   * each time it runs.
   */
  public class IntervalReportTask implements Callable<Void> {
    @Override
    public Void call() throws Exception {
      CtkLogger.logDebug("启动间隔上报，当前执行线程为：" + Thread.currentThread().getName());
      try {
        // onSchedulerNext cancels the previous task with interruption, so a task whose flag is
        // already set returns before doing any flushing.
        if (Thread.currentThread().isInterrupted()) {
          CtkLogger.logDebug("间隔上报被中断");
          return null;
        }
        if (dbEventReporter!=null) {
          dbEventReporter.reportCachedEvents();
        }
        // dbClientEvent
        if (dbClientEventReporter!=null) {
          dbClientEventReporter.reportCachedEvents();
        }
        // report logs
        ReportDispatcher reporter = intervalReporter;
        if (reporter == null) {
          reporter = new ReportDispatcher();
          intervalReporter = reporter;
        }
        reporter.reportDbLogs();
      } catch (Throwable t) {
        CtkLogger.logError(CtkLogger.getStackTraceText(t));
      }
      CtkLogger.logDebug("间隔上报完毕");
      return null;
    }
  }

  public ReportDispatcher intervalReporter;
  public Future<Void> pendingFuture;

  /**
   * Runs on the scheduler's io thread. cancel(true) drops a task still queued and interrupts one
   * already running, and the new task then waits its turn on the single executor thread.
   */
  @Override
  public void onSchedulerNext() {
    // cancel old task
    if (pendingFuture!=null) {
      pendingFuture.cancel(true);
    }
    IntervalReportTask command = new IntervalReportTask();
    pendingFuture = executor.submit(command);
  }

  @Override
  public void onSchedulerStopped() {
    // Takes a local copy so the null check and the cancel both act on the same Future.
    Future<Void> temp = pendingFuture;
    if (temp != null) {
      temp.cancel(true);
    }
    // The next interval task after a restart finds null and creates a fresh dispatcher.
    intervalReporter = null;
  }

  /**
   * Order matters here: the executor must exist before initDbReports queues work on it. The
   * listener is added last, so no tick can reach onSchedulerNext while executor is still null.
   */
  public void init2(Context context) {
    // The v1 client and its config (policy, batch size, time offset) start here: nothing else
    // starts them, and the reporters below send through them.
    ApiClientManager.getInstance().initApi();
    CtkConfigManager.getInstance().init(context);
    dbEventReporter = new EventReporter2();
    dbClientEventReporter = new DbClientEventReporter();
    DeviceModel.getInstance().init(context);
    executor = ThreadPool.newSingleThreadExecutor("IxrizaCTK.LogManager");
    // init event、dbClientEvent report
    initDbReports();
    // add 调度器状态监听，用于监听上报定时器状态
    SchedulerManager.getInstance().addListener(this);
  }
}
