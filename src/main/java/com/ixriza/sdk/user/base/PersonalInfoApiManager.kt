package com.ixriza.sdk.user.base

import android.app.Activity
import com.google.gson.Gson
import com.ixriza.sdk.component.http.IAsyncObservableGenerator
import com.ixriza.sdk.component.http.IxriZaHttp
import com.ixriza.sdk.core.http.SdkRequestBodyFactory
import com.ixriza.sdk.core.http.model.SdkHttpResult
import com.ixriza.sdk.user.base.http.UserBaseApiServiceFactory
import com.ixriza.sdk.user.base.http.UserHttpResultSubscriber
import com.ixriza.sdk.user.base.model.IxriZaPersonalInfo
import io.reactivex.Observable

/**
 * The personal info (birthday, phone, WhatsApp, Line, Discord) of the logged-in account at the
 * user centre: fetched, saved, and a listener told when a save changes which of them are filled.
 */
object PersonalInfoApiManager {
    private var changedCallback: ((IxriZaPersonalInfo) -> Unit)? = null
    private var lastKnown: IxriZaPersonalInfo? = null

    /** Fetches the info; the callback gets true and the server's JSON, or false and the failure's message. */
    @JvmStatic
    fun asyncPersonalInfo(activity: Activity, param: Map<String, Any>, callback: (Boolean, String?) -> Unit) {
        IxriZaHttp.execute(activity, request { it.getPersonalInfo(SdkRequestBodyFactory.createRequestBodyForUC(param)) },
            object : UserHttpResultSubscriber(false) {
                override fun onSuccess(rspData: String) {
                    lastKnown = parse(rspData)
                    callback(true, rspData)
                }

                override fun onFailed(e: Throwable?) {
                    callback(false, e?.message)
                }
            })
    }

    /** Saves the info; the callback gets the saved info, or the failure. A save that changes which fields are filled tells the registered listener. */
    @JvmStatic
    fun setPersonalInfo(activity: Activity, param: Map<String, Any>, callback: (Boolean, IxriZaPersonalInfo?, Throwable?) -> Unit) {
        IxriZaHttp.execute(activity, request { it.setPersonalInfo(SdkRequestBodyFactory.createRequestBodyForUC(param)) },
            object : UserHttpResultSubscriber(false) {
                override fun onSuccess(rspData: String) {
                    val saved = parse(rspData)
                    val before = lastKnown
                    lastKnown = saved
                    callback(saved != null, saved, null)
                    if (saved != null && saved.hasStateChanged(before)) {
                        changedCallback?.invoke(saved)
                    }
                }

                override fun onFailed(e: Throwable?) {
                    callback(false, null, e)
                }
            })
    }

    @JvmStatic
    fun registerPersonalInfoChangedCallback(callback: (IxriZaPersonalInfo) -> Unit) {
        changedCallback = callback
    }

    @JvmStatic
    fun unregisterPersonalInfoChangedCallback() {
        changedCallback = null
    }

    private fun request(call: (com.ixriza.sdk.user.base.http.UserBaseApiService) -> Observable<SdkHttpResult>) =
        IAsyncObservableGenerator<SdkHttpResult> { call(UserBaseApiServiceFactory.getUserBaseApiService()) }

    private fun parse(json: String): IxriZaPersonalInfo? =
        try { Gson().fromJson(json, IxriZaPersonalInfo::class.java) } catch (e: Exception) { null }
}
