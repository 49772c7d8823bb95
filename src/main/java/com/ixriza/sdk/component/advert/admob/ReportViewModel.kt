package com.ixriza.sdk.component.advert.admob

import androidx.lifecycle.ViewModel
import com.ixriza.sdk.user.base.UserEventReportManager

/**
 * The account screens' analytics, shared at activity scope: page views, button clicks, input
 * changes and results, each handed to [UserEventReportManager] (which sends them to the report
 * module). A screen that opens a login or user-centre flow starts a new flow id.
 */
class ReportViewModel : ViewModel() {

    private val reportManager: UserEventReportManager by lazy { UserEventReportManager.getInstance() }

    /** A new flow: the reports that follow share its id. */
    fun onSetup() = reportManager.genFlowId()

    fun reportPageView() = onSetup()

    /** A page shown (true) or left (false). */
    fun reportPV(show: Boolean, page: String?) = reportManager.reportPagePV(
        page,
        if (show) UserEventReportManager.TYPE_PAGE_PV_ENTER else UserEventReportManager.TYPE_PAGE_PV_LEAVE
    )

    fun sendPageView(show: Boolean, page: String?) = reportPV(show, page)

    fun reportPageVisibility(show: Boolean, page: String?) = reportPV(show, page)

    fun reportVisibility(show: Boolean, page: String?) = reportPV(show, page)

    fun reportPageEvent(show: Boolean, page: String?) = reportPV(show, page)

    /** A button of a page pressed; [account], when given, is the account the page was showing. */
    fun reportClick(button: String?, page: String?, account: String? = null) {
        if (account == null) {
            reportManager.reportPageBtnClick(page, button)
        } else {
            reportManager.reportEmailVerifyForGuide(page, button, account)
        }
    }

    fun reportPageClick(button: String?, page: String?) = reportClick(button, page)

    fun reportPageBtnClick(button: String?, page: String?) = reportClick(button, page)

    fun report(button: String?, page: String?) = reportClick(button, page)

    /** A reset of the login password asked for [account] from [from]. */
    fun report(from: String?, way: String?, account: String?) =
        reportManager.reportRestPwd(from, null, way, account)

    fun reportEvent(event: String?, page: String?) = reportClick(event, page)

    /** An account name changed on a page: what it was and what it is now. */
    fun reportEvent(event: String?, page: String?, before: String?, after: String?) =
        reportManager.reportAccountModify(before, after, page, event)

    fun reportInputChange(event: String?, page: String?, before: String?, after: String?) =
        reportEvent(event, page, before, after)

    fun reportEventWithAccount(event: String?, page: String?, account: String?) = reportClick(event, page, account)

    /** The result of a page's request: its type, the outcome and the error, if any. */
    fun reportPageEvent(type: String?, page: String?, result: String?, errorMsg: String?) =
        reportManager.reportPVResult(page, type, result, errorMsg)

    fun reportPvResult(type: String?, page: String?, result: String?, errorMsg: String?) =
        reportPageEvent(type, page, result, errorMsg)

    /** One step of an email verification. */
    fun reportEmailVerify(
        source: String?, option: String?, step: String?, sendStatus: String?, msg: String?, errMsg: String?,
    ) = reportManager.reportEmailVerify(source, option, step, sendStatus, msg, errMsg)

    fun reportResult(
        source: String?, option: String?, step: String?, sendStatus: String?, msg: String?, errMsg: String?,
    ) = reportEmailVerify(source, option, step, sendStatus, msg, errMsg)
}
