/*
 * Keeps the signed-in account info as LiveData for screens by listening to AccountManager for
 * exactly as long as the view-model lives, and looks up the current user's ID card status through
 * a routed service.
 */
package com.ixriza.sdk.user.viewmodels

import com.ixriza.sdk.core.provider.AccountProvider
import androidx.lifecycle.MutableLiveData
import com.ixriza.sdk.component.advert.admob.RouterHelper
import com.ixriza.sdk.service.provider.IdCardProviderService
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.model.AccountInfo

class AccountViewModel : BaseUCViewModel(), AccountManager.OnAccountInfoChangedListener {
    val accountInfoLiveData: MutableLiveData<AccountInfo?> by lazy {
        MutableLiveData<AccountInfo?>()
    }

    init {
        AccountManager.getInstance().registerAccountInfoChangedListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        AccountManager.getInstance().unregisterAccountInfoChangedListener(this)
    }

    override fun onAccountInfoChanged(info: AccountInfo?) {
        // postValue lets the listener fire on any thread; observers get the value on the main
        // thread, and of several quick posts only the last may arrive.
        accountInfoLiveData.postValue(info)
    }

    /**
     * Returns null when no IdCardProviderService can be created; otherwise the status for
     * AccountProvider's current user id.
     */
    fun getIdCardStatus(): Int? =
        RouterHelper.create(IdCardProviderService::class.java)?.authenticationStatus(AccountProvider.getUserId())
}
