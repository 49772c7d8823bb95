/*
 * Defines the CTK login report. getWhatName returns "login", and getObsevableReport posts the
 * given body as is via ReportApiService.reportLogin to the REPORT path followed by "1.0.0/login".
 */
package com.ixriza.sdk.report.ctk;

import com.ixriza.ctk.http.report.ReportApiService;
import com.ixriza.ctk.http.report.ReportBase;
import com.ixriza.ctk.util.Constants;
import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class LoginReport extends ReportBase {

    @Override
    public String getWhatName() {
        return "login";
    }

    @Override
    public Observable<HttpResultModel> getObsevableReport(ReportApiService reportApiService, RequestBody fullBody) {
        return reportApiService.reportLogin(Constants._API.REPORT + "1.0.0" + "/login", fullBody);
    }

}
