/*
 * Runs a repeating ping probe against server-configured IPs and uploads the results. The singleton
 * copies the enable flag, IP list, ping count and interval from the server config when created.
 * startPing submits a PingExecutor batch to a single-thread executor, whose listener calls
 * reportPingResults, and after each batch the main-thread handler reposts pingRunnable to start
 * the next round. Results go out as a protobuf body; if the upload fails, reportPingFailure
 * records them as a synthetic exception through Crashlytics looked up by reflection. stop shuts
 * the shared executor down and cancels the pending round.
 */
package com.ixriza.sdk.component.networkanalytics;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.protobuf.AbstractMessageLite;
import okhttp3.MediaType;
import com.ixriza.sdk.component.http.IAsyncObservableGenerator;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.networkanalytics.http.NetTracePingReportModel;
import com.ixriza.sdk.component.networkanalytics.runtime.RuntimeStatus;
import com.ixriza.sdk.component.networkanalytics.runtime.ping.PingResult;
import com.ixriza.sdk.component.networkanalytics.runtime.ping.PingResultListener;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.NetworkUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.core.serverconfig.ServerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.core.util.Reflection;
import com.ixriza.sdk.core.util.ThreadPool;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.RequestBody;

public class NetTraceManager {
    public static volatile NetTraceManager instance;
    /**
     * Static and single-threaded, so batches never overlap and run in submit order; once shut down
     * by stop it rejects new tasks.
     */
    public static ExecutorService executor = ThreadPool.newFixedThreadPool("NetworkAnalyticaManager", 1);
    public final MediaType protobufMediaType = MediaType.parse("application/x-protobuf; charset=utf-8");
    public boolean enabled;
    public List<String> ipList;
    public int pingCount;
    public int traceRate;
    /**
     * Fallback delay of 10000 ms, used only when traceRate is not positive.
     */
    public long intervalMillis = 10 * 1000;
    /**
     * Bound to the main looper, so pingRunnable and therefore startPing run on the main thread,
     * while the batch itself runs on executor.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            // enabled is checked again at each round, so clearing it ends the loop on the next
            // tick.
            if (!enabled) {
                handler.removeCallbacks(pingRunnable);
            } else {
                startPing();
            }
        }
    };

    public PingResultListener pingListener = new PingResultListener() {
        @Override
        public void onPingFinish(List<PingResult> resultList, List<RuntimeStatus> statusList) {
            reportPingResults(resultList, statusList);
        }
    };

    /**
     * enabled, traceRate and pingCount are copied once here, so later server config changes do not
     * reach the existing instance.
     */
    public NetTraceManager() {
        ServerConfig config = ServerConfigManager.getInstance().getServerConfig();
        enabled = config.isNetTraceEnable();
        ipList = config.getNetIpList();
        traceRate = config.getNetTraceRate();
        pingCount = config.getNetPingCount();
    }

    public static NetTraceManager getInstance() {
        // Double-checked locking; the volatile field makes the fully constructed instance visible
        // to other threads.
        if (instance == null) {
            synchronized (NetTraceManager.class) {
                if (instance == null) {
                    instance = new NetTraceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Queues one ping batch, then schedules itself again traceRate seconds after that batch finishes
     * through pingRunnable. The loop continues until enabled is false or stop() is called.
     */
    public void startPing() {
        if (!enabled) {
            return;
        }
        // With no IPs the method returns without rescheduling, so the loop stops until startPing
        // is called again.
        if (ipList == null || ipList.isEmpty()) {
            return;
        }
        List<PingExecutor.PingTarget> targets = new ArrayList<>();
        for (String ip : ipList) {
            // Every IP gets the same pingCount; this constructor stores it as given, without the
            // clamp that PingTarget.setCount applies.
            targets.add(new PingExecutor.PingTarget(ip, pingCount));
        }
        // Uses a long multiply so a large traceRate cannot overflow int. For example, traceRate 60
        // gives 60000 ms. A rate of 0 or less falls back to intervalMillis.
        final long delay = traceRate > 0 ? traceRate * 1000L : intervalMillis;
        // A rejected or failed submit is only logged, and the next round is still scheduled. A batch
        // that runs schedules the next round when it ends, unless the executor was shut down.
        try {
            final PingExecutor pingExecutor = new PingExecutor(targets, pingListener);
            // The finally block reschedules even when the batch throws, so one failed round does
            // not end the loop.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        pingExecutor.run();
                    } finally {
                        if (!executor.isShutdown()) {
                            handler.postDelayed(pingRunnable, delay);
                        }
                    }
                }
            });
        } catch (Throwable th) {
            IxriZaLogger.logError("common", th);
            handler.postDelayed(pingRunnable, delay);
        }
    }

    public void stop() {
        if (executor != null) {
            executor.shutdown();
        }
        handler.removeCallbacks(pingRunnable);
    }

    public final void reportPingResults(List<PingResult> resultList, List<RuntimeStatus> statusList) {
        // Null or empty batches are dropped without any upload.
        if (resultList == null || resultList.size() <= 0) {
            return;
        }

        // 根据resultList，使用protobuf生成正文，直接请求http
        List<NetTracePingReportModel> list = new ArrayList<>();
        for (PingResult pr : resultList) {
            NetTracePingReportModel model = new NetTracePingReportModel();
            // Identity, account and network fields are read again for each result at report time,
            // on the executor thread that runs the listener.
            model.setSdid(IxriZaIdentifierV2.getInstance().getSdIdSync());
            model.setLtid(AccountProvider.getUserId());
            model.setServerIp(pr.getTargetIp());
            model.setLoss(pr.lossRate());
            model.setMaxDuration(pr.maxDelay());
            model.setMinDuration(pr.minDelay());
            model.setAvgDuration(pr.averageDelay());
            model.setNetwork(NetworkUtil.getNetworkType(IxriZaCore.getApplicationContext()));
            model.setCarrier(NetworkUtil.getCarrier(IxriZaCore.getApplicationContext()));
            // Reports the number of packet results stored on the PingResult, not the configured
            // pingCount.
            model.setNetPingCount(pr.getPingPackages().size());

            list.add(model);
        }

        // The mapper adds one shared app-info block and one trace entry per model, in list order.
        AbstractMessageLite messageLite = PingReportMapper.buildReportBody(list);

        try {
            // The body is the serialized protobuf bytes tagged application/x-protobuf, and the
            // request itself is created through the generator handed to IxriZaHttp.execute.
            RequestBody body = RequestBody.create(protobufMediaType, messageLite.toByteArray());
            IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {
                @Override
                public Observable<SdkHttpResult> generateObservable() {
                    return ApiProvider.getService().networkReport(body);
                }
            }, new SdkHttpResultObserver(false) {
                @Override
                public void onSuccess(String s) throws Exception {

                }

                @Override
                public void onFailed(Throwable e) {
                    // On upload failure the same models and the configured IP list go to
                    // reportPingFailure as a second channel; success needs no further action.
                    reportPingFailure(list,ipList);
                }
            });
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    public final void reportPingFailure(List<NetTracePingReportModel> list,List<String> ipList) {
        // Initial capacity 2 matches the two keys put below.
        Map<String, Object> map = new HashMap<>(2);
        map.put("sdkVersion", IxriZaCore.getSdkVersion());
        map.put("ipList", ipList);

        List<StackTraceElement> list2 = new ArrayList<StackTraceElement>();
        String className = NetTraceManager.class.getName();
        int i = 0;
        for (NetTracePingReportModel model : list) {
            if (model == null) {
                continue;
            }
            // Each model becomes a synthetic stack frame: the method name holds the model as JSON,
            // the file name holds the server IP and the line number holds the frame index. Null
            // models are skipped without consuming an index.
            list2.add(new StackTraceElement(className, GsonUtil.toJsonStr(model), model.getServerIp(), i++));
        }

        try {
            String info = GsonUtil.toJsonStr(map);
            StackTraceElement[] elements = list2.toArray(new StackTraceElement[list2.size()]);
            // The message carries the SDK version and IP list as JSON, and the synthetic frames
            // replace the real stack trace.
            Throwable th = new Throwable("netTrace:\n" + info);
            th.setStackTrace(elements);
            // 反射上报到FirebaseCrashlytics
            Object firebaseCrashlyticsInstance = Reflection.invokeStaticMethod("com.google.firebase.crashlytics.FirebaseCrashlytics", "getInstance", null);
            Reflection.invokeInstanceMethod(firebaseCrashlyticsInstance, "recordException", new Class[]{Throwable.class}, th);
        } catch (Throwable throwable) {
            LogUtil.e(Log.getStackTraceString(throwable));
        }
    }
}
