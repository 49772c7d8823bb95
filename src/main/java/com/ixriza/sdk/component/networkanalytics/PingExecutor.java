/*
 * Pings a list of targets one after another on the calling thread and reports all outcomes in a
 * single callback. For each target, run resolves the host to an IPv4 address, runs a PingTask with
 * the target's count, and appends one PingResult and one RuntimeStatus. Both lists therefore stay
 * the same length and in target order. stop clears the running flag, which ends the loop before
 * the next target, and the listener still receives the partial lists.
 */
package com.ixriza.sdk.component.networkanalytics;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.ixriza.sdk.component.networkanalytics.runtime.IRuntimeExecutor;
import com.ixriza.sdk.component.networkanalytics.runtime.RuntimeStatus;
import com.ixriza.sdk.component.networkanalytics.runtime.ping.PingResult;
import com.ixriza.sdk.component.networkanalytics.runtime.ping.PingResultListener;
import com.ixriza.sdk.component.networkanalytics.runtime.ping.PingTask;
import com.ixriza.sdk.component.networkanalytics.runtime.ping.SinglePackagePingResult;
import com.ixriza.sdk.component.util.LogUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class PingExecutor implements IRuntimeExecutor {
    public static final String TAG = "g";
    /**
     * Used only by the single-argument PingTarget constructor.
     */
    public static final int DEFAULT_PING_COUNT = 10;

    /**
     * Set for the length of run and cleared in its finally block, so isRunning is false before and
     * after a batch.
     */
    public boolean running = false;
    public List<PingTarget> targets;
    public PingResultListener listener;

    public PingExecutor(@NonNull List<PingTarget> targets, PingResultListener listener) {
        this.targets = targets;
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // An empty target list returns without calling the listener, so nothing is reported for
        // that round.
        if (targets == null || targets.size() <= 0) {
            return;
        }

        running = true;

        List<PingResult> resultList = new ArrayList<>();
        List<RuntimeStatus> statusList = new ArrayList<>();

        try {
            // i is stepped inside the body on both paths, before any ping starts, so an exception
            // from PingTask cannot make the same target run again.
            for (int i = 0; running && i < targets.size(); ) {
                // Seconds since the epoch, taken before resolving, so each result is stamped with
                // the moment its target started.
                long timestamp = System.currentTimeMillis() / 1000;
                PingTarget target = targets.get(i);
                InetAddress address;
                try {
                    address = target.resolveAddress();
                } catch (Exception e) {
                    // 域名解析失败
                    resultList.add(new PingResult(target.getHost(), timestamp));
                    // Added at the same position as its result, keeping the two lists aligned.
                    statusList.add(RuntimeStatus.CMD_STATUS_ERROR_UNKNOW_HOST);
                    i++;
                    continue;
                }
                i++;
                List<SinglePackagePingResult> results = null;
                try {
                    // Pings the address resolved above with the target's own count.
                    PingTask runner = new PingTask(address, target.count, null);
                    long startTime = SystemClock.elapsedRealtime();
                    results = runner.execute();
                    LogUtil.d(TAG, "[invoke time]:" + (SystemClock.elapsedRealtime() - startTime) + " ms");
                } catch (OutOfMemoryError e) {
                    // results为空时记为失败
                } catch (Exception e) {
                    // results为空时记为失败
                } finally {
                    // Built in finally so every resolved target yields exactly one result, with
                    // packets attached only when the task returned a list.
                    PingResult result = new PingResult(target.getHost(), timestamp);
                    if (results == null) {
                        statusList.add(RuntimeStatus.CMD_STATUS_ERROR);
                    } else {
                        result.setPingPackages(results);
                        statusList.add(RuntimeStatus.CMD_STATUS_SUCCESSFUL);
                    }

                    resultList.add(result);
                }
            }
        } finally {
            running = false;

            // Runs on the thread that called run, even when an error escapes the loop, and
            // receives whatever was collected so far.
            if (listener != null) {
                listener.onPingFinish(resultList, statusList);
            }
        }


    }

    @Override
    public void stop() {
        running = false;
    }

    public static class PingTarget {
        public InetAddress address;
        public String host;
        public int count;

        public PingTarget(@NonNull String host) {
            this(host, DEFAULT_PING_COUNT);
        }

        public PingTarget(@NonNull String host, int count) {
            this.host = host;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public PingTarget setCount(int count) {
            // Clamps to at least 1, so setCount(0) stores 1; the constructors store count as
            // given.
            this.count = Math.max(1, count);
            return this;
        }

        public InetAddress getAddress() {
            return address;
        }

        public String getHost() {
            return host;
        }

        public PingTarget setHost(@NonNull String host) {
            this.host = host;
            return this;
        }

        /**
         * Caches the resolved address for getAddress, which stays null until this succeeds; a host
         * with no IPv4 address throws UnknownHostException.
         */
        public InetAddress resolveAddress() throws UnknownHostException {
            address = IpResolver.resolveFirstAddress(host);
            return address;
        }
    }
}
