/*
 * Thin view-model wrapper over the UserEventReportManager singleton: each method forwards its
 * arguments to the matching report call, adding only the early exit and page-source choice in
 * reportPageView and a fixed null argument in reportRestPwd. The manager is fetched lazily on
 * first use and then kept for the view-model's life.
 */
package com.ixriza.sdk.user.viewmodels

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.UserEventReportManager

class AnalyticsReportViewModel : ViewModel() {
    val reportManager by lazy {
        UserEventReportManager.getInstance()
    }

    /**
     * 上报页面pv
     */
    fun reportPageView(isBindAccount: Boolean, sharePlatform: String) {
        // A null or empty platform sends no page view at all.
        if (TextUtils.isEmpty(sharePlatform)) return
        // The page source is one of two fixed strings, chosen only by isBindAccount.
        val pageSource = if (isBindAccount) {
            StringFog.decrypt("")
        } else {
            StringFog.decrypt("")
        }
        reportManager?.reportPagePV(pageSource, sharePlatform)
    }

    fun generateFlowId() {
        reportManager?.genFlowId()
    }

    fun getThirdButtonClickType(sharePlatform: String): String {
        return reportManager.getThirdBtnClickType(sharePlatform)
    }

    fun reportAccountModify(
        pageSource: String,
        sharePlatform: String,
        email: String?,
        setPwdStatus:String?
    ) {
        reportManager?.reportAccountModify(
            pageSource,
            sharePlatform,
            email,
            setPwdStatus
        )
    }

    fun reportPvResult(
        pageSource: String,
        result: String,
        isPartnerVerify: String?,
        pwdLoginPage: String? = null,
    ) {
        // pwdLoginPage defaults to null, so callers that have no such value can leave it out.
        reportManager?.reportPVResult(pageSource, result, isPartnerVerify, pwdLoginPage)
    }

    fun reportRestPwd(pageSource: String?,loginMethod:String,result:String?){
        // The second argument of the manager's call is always sent as null from here.
        reportManager?.reportRestPwd(pageSource,null,loginMethod,result)
    }

    fun reportEmailVerify(
        pageSource: String,
        sharePlatform: String?,
        email: String?,
        operation: String?,
        result: String?,
        errorId: String? = null
    ) {
        reportManager?.reportEmailVerify(pageSource, sharePlatform, email, operation, result,errorId)
    }

    fun reportEmailVerifyForGuide(
        pageSource: String,
        loginMethod: String,
        email: String?
    ) {
        reportManager?.reportEmailVerifyForGuide(pageSource, loginMethod, email)
    }

    fun reportPageBtnClick(pageSource: String, pageBtnClickJson: String) {
        reportManager?.reportPageBtnClick(pageSource, pageBtnClickJson)
    }
}
