package com.ixriza.sdk.user.viewmodels

import com.ixriza.sdk.core.provider.AccountProvider
import com.ixriza.sdk.launch.base.PostableLiveData
import com.ixriza.sdk.launch.base.ServiceLocator
import com.ixriza.sdk.service.provider.IdCardProviderService
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.model.AccountInfo

class AccountViewModel : BaseUCViewModel(), AccountManager.OnAccountInfoChangedListener {
    val accountInfoLiveData: PostableLiveData<AccountInfo?> by lazy {
        PostableLiveData<AccountInfo?>()
    }

    init {
        AccountManager.getInstance().registerAccountInfoChangedListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        AccountManager.getInstance().unregisterAccountInfoChangedListener(this)
    }

    override fun onAccountInfoChanged(info: AccountInfo?) {
        accountInfoLiveData.postValue(info)
    }

    fun getIdCardStatus(): Int? =
        ServiceLocator.getService(IdCardProviderService::class.java)?.authenticationStatus(AccountProvider.getUserId())
}
