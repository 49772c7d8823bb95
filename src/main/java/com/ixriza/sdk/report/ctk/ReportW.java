package com.ixriza.sdk.report.ctk;

import com.ixriza.ctk.http.report.ReportApiService;
import com.ixriza.ctk.http.report.ReportBase;
import com.ixriza.ctk.util.Constants;
import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/** Channel (attribution) report: getWhatName returns "channel", and the request posts to the REPORT prefix plus "1.0.0/channel". */
public class ReportW extends ReportBase {

    @Override
    public String getWhatName() {
        return "channel";
    }

    @Override
    public Observable<HttpResultModel> getObsevableReport(ReportApiService reportApiService, RequestBody fullBody) {
        return reportApiService.reportChannel(Constants._API.REPORT + "1.0.0" + "/channel", fullBody);
    }
}
