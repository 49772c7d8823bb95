package com.ixriza.sdk.component.advert.admob

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.ixriza.sdk.user.base.AbsThirdPartyUserInstance
import com.ixriza.sdk.user.base.LoginManager
import com.ixriza.sdk.user.base.SyncUserInfoApiActionCallback
import com.ixriza.sdk.user.base.UserApiActionCallback
import com.ixriza.sdk.user.base.UserEventReportManager
import com.ixriza.sdk.user.base.UserInstanceManager
import com.ixriza.sdk.user.base.model.SyncUserInfoResult
import com.ixriza.sdk.user.base.util.NoStickyLiveData

/**
 * Third-party accounts on the account screens, shared at activity scope: logging in or binding
 * with a platform (through the platform's instance registered with [UserInstanceManager]), the
 * clicks on the platforms' buttons, and the refresh of the logged-in account's info.
 * [thirdPartyOperationLiveData] gets true when a login or bind succeeded, false when it failed or
 * the platform has no instance here.
 */
class ThirdPartyViewModel : ViewModel() {

    val thirdPartyOperationLiveData by lazy { NoStickyLiveData<Boolean>() }
    val syncUserInfoData by lazy { NoStickyLiveData<SyncUserInfoResult>() }

    fun syncUserInfoResult() = syncUserInfoData

    private val reportManager get() = UserEventReportManager.getInstance()

    private fun instanceOf(platform: String?): AbsThirdPartyUserInstance? =
        UserInstanceManager.getInstance().getUserInstance(platform) as? AbsThirdPartyUserInstance

    /** A platform's button pressed on the page [source]. */
    fun onThirdPartyClicked(platform: String?, source: String?) =
        reportManager.reportPageBtnClick(source, reportManager.getThirdBtnClickType(platform))

    fun selectPlatform(platform: String?, source: String?) = onThirdPartyClicked(platform, source)
    fun prepareBind(platform: String?, source: String?) = onThirdPartyClicked(platform, source)
    fun prepareBindThirdParty(platform: String?, source: String?) = onThirdPartyClicked(platform, source)

    private val operationCallback
        get() = object : UserApiActionCallback() {
            override fun onSuccess() = thirdPartyOperationLiveData.setValue(true)
            override fun onFailed() = thirdPartyOperationLiveData.setValue(false)
        }

    fun loginThirdParty(activity: Activity, platform: String?, source: String?) {
        val instance = instanceOf(platform) ?: return thirdPartyOperationLiveData.setValue(false)
        instance.login(activity, source, operationCallback)
    }

    /** Binds the platform's account to the logged-in account ([userId]). */
    fun bindThirdParty(activity: Activity, platform: String?, userId: String?, source: String?) {
        val instance = instanceOf(platform)
        if (instance == null || userId.isNullOrEmpty()) {
            thirdPartyOperationLiveData.setValue(false)
            return
        }
        instance.bind(activity, source, false, null, operationCallback)
    }

    fun bindPlatform(activity: Activity, platform: String?, userId: String?, source: String?) =
        bindThirdParty(activity, platform, userId, source)

    fun openBindThirdParty(activity: Activity, platform: String?, userId: String?, source: String?) =
        bindThirdParty(activity, platform, userId, source)

    /**
     * Reads the account's info again from the user centre; [flag] names the asker and comes back in
     * the result, which says whether the server has deleted the account. A guest ([isNormalUser]
     * false) has nothing to refresh.
     */
    fun syncUserInfo(userId: String?, flag: String, showLoading: Boolean, isNormalUser: Boolean) {
        if (userId.isNullOrEmpty() || !isNormalUser) return
        LoginManager.getInstance().getUserInfo(userId, object : SyncUserInfoApiActionCallback {
            override fun onStart() {}
            override fun onComplete() {}
            override fun onFailed() = syncUserInfoData.setValue(SyncUserInfoResult(flag))
            override fun onSuccess() = syncUserInfoData.setValue(SyncUserInfoResult(flag, isSuccess = true))
            override fun onAccountDelete() = syncUserInfoData.setValue(SyncUserInfoResult(flag, isAccountDelete = true))
        })
    }

    fun fetchThirdPartyInfo(userId: String?, flag: String, showLoading: Boolean, isNormalUser: Boolean) =
        syncUserInfo(userId, flag, showLoading, isNormalUser)
}
