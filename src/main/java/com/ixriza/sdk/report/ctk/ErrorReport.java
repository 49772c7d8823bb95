/*
 * Plugs error records into the ReportBase chain. It names its records "error" and posts an already
 * built request body to the versioned error path of the report API service.
 */
package com.ixriza.sdk.report.ctk;

import com.ixriza.ctk.http.report.ReportApiService;
import com.ixriza.ctk.http.report.ReportBase;
import com.ixriza.ctk.util.Constants;
import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * @desc : 错误上报
 */

public class ErrorReport extends ReportBase {

    @Override
    public String getWhatName() {
        return "error";
    }

    @Override
    public Observable<HttpResultModel> getObsevableReport(ReportApiService mReportApiService, RequestBody requestBody) {
        // The path is the shared report prefix plus the fixed "1.0.0/error" segment, and the body
        // is passed through unchanged from the caller.
        return mReportApiService.reportError(Constants._API.REPORT + "1.0.0/error", requestBody);
    }

}
