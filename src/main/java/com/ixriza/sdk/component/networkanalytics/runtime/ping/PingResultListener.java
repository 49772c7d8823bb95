package com.ixriza.sdk.component.networkanalytics.runtime.ping;

import com.ixriza.sdk.component.networkanalytics.runtime.RuntimeStatus;

import java.util.List;

/** Gets one batch's results, index-aligned with their statuses. */
public interface PingResultListener {
    void onPingFinish(List<PingResult> resultList, List<RuntimeStatus> statusList);
}
