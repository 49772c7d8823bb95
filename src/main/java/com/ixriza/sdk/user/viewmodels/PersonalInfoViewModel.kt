/*
 * Holds the user's personal profile for a screen and sends edits of it to the server. Fetching
 * parses the response into IxriZaPersonalInfo and posts it, or null on failure, to
 * ixriZaPersonalInfoLiveData. Each submit method first checks its inputs. If any input is empty it
 * posts a failed Triple to updateResult; otherwise it builds a parameter map and passes it to
 * setPersonalInfo. That shared path posts the outcome to updateResult and, when data comes back,
 * also refreshes the profile LiveData. The report methods only forward their arguments to
 * UserEventReportManager.
 */
package com.ixriza.sdk.user.viewmodels

import android.app.Activity
import android.text.TextUtils
import com.ixriza.sdk.core.util.GsonUtil
import com.ixriza.sdk.core.util.encrypt
import androidx.lifecycle.MutableLiveData
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.PersonalInfoApiManager
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.UserEventReportManager
import com.ixriza.sdk.user.base.model.IxriZaPersonalInfo
import com.ixriza.sdk.user.base.util.NoStickyLiveData

class PersonalInfoViewModel : BaseUCViewModel() {

    /**
     * Both LiveData holders are created on first getter access, and every update goes through
     * postValue, which may be called from any thread.
     */
    private val ixriZaPersonalInfoLiveDataLazy = lazy { MutableLiveData<IxriZaPersonalInfo>() }
    val ixriZaPersonalInfoLiveData get() = ixriZaPersonalInfoLiveDataLazy.value
    /**
     * The Triple holds the success flag, the returned profile if any, and the error if any.
     */
    private val updateResultLazy = lazy { NoStickyLiveData<Triple<Boolean, IxriZaPersonalInfo?, Throwable?>>() }
    val updateResult get() = updateResultLazy.value

    fun fetchPersonalInfo(activity: Activity) {
        val param = hashMapOf<String, String>().apply {
            // The fetch request is keyed by the current account's user id.
            put(StringFog.decrypt(""), AccountManager.getInstance().userId)
        }
        PersonalInfoApiManager.asyncPersonalInfo(activity, param) { isSuccess, data ->
            if (isSuccess && data != null) {
                val model = GsonUtil.fromJsonStr(data, IxriZaPersonalInfo::class.java)
                ixriZaPersonalInfoLiveData.postValue(model)
            } else {
                // A failed call or a null response posts null, so observers must handle a missing
                // profile.
                ixriZaPersonalInfoLiveData.postValue(null)
            }
        }
    }

    fun reportFillPerInfo(eventType: String, gameKey: String, actionType: String? = "", actionName: String? = "", iconType: Boolean = true, panelName: String = "") {
        UserEventReportManager.getInstance().reportFillPerInfo(eventType, gameKey, actionType, actionName, iconType, panelName)
    }

    fun submitFirstValue(activity: Activity, firstValue: String) {
        // Empty input stops here without a request; for example, submitFirstValue(activity, "")
        // posts Triple(false, null, null).
        if (TextUtils.isEmpty(firstValue)) {
            updateResult.postValue(Triple(false, null, null))
            return
        }
        val param = hashMapOf<String, Any>().apply {
            put(StringFog.decrypt(""), firstValue)
        }
        setPersonalInfo(activity, param)
    }

    fun reportFillPhone(
        eventType: String,
        actionType: String,
        iconType: Boolean = false,
        areaCode: String? = "",
        phoneNumber: String? = "",
        actionName: String? = "",
        panelName: Boolean = true,
        panelNameValue: String? = ""
    ) {
        UserEventReportManager.getInstance().reportFillPhone(eventType, actionType, iconType, areaCode, phoneNumber, actionName, panelName, panelNameValue)
    }

    fun reportPerInfoSelect(eventType: String, iconType: Boolean = true, actionName: String? = null) {
        UserEventReportManager.getInstance().reportPerInfoSelect(eventType, iconType, actionName)
    }

    fun reportSelectPhone(eventType: String, actionType: String, actionName: String? = "", iconType: Boolean = true, panelName: String? = "") {
        UserEventReportManager.getInstance().reportSelectPhone(eventType, actionType, actionName, iconType, panelName)
    }

    /**
     * All three values are required, while countryCode is optional.
     */
    fun submitFullInfo(activity: Activity, firstValue: String, secondValue: String, thirdValue: String, isEncrypt: Boolean, countryCode: String? = null) {
        if (TextUtils.isEmpty(firstValue) || TextUtils.isEmpty(secondValue) || TextUtils.isEmpty(thirdValue)) {
            updateResult.postValue(Triple(false, null, null))
            return
        }
        val param = hashMapOf<String, Any>().apply {
            // Only firstValue passes through encrypt; secondValue and thirdValue are sent as
            // given.
            put(StringFog.decrypt(""), encrypt(firstValue))
            put(StringFog.decrypt(""), secondValue)
            put(StringFog.decrypt(""), thirdValue)
            // A null or empty countryCode is left out of the map entirely.
            if (countryCode != null && countryCode.isNotEmpty()) {
                put(StringFog.decrypt(""), countryCode)
            }
            // When isEncrypt is true, three more entries carrying the same values are added, again
            // with firstValue encrypted.
            if (isEncrypt) {
                put(StringFog.decrypt(""), secondValue)
                put(StringFog.decrypt(""), thirdValue)
                put(StringFog.decrypt(""), encrypt(firstValue))
            }
        }
        setPersonalInfo(activity, param)
    }

    fun submitIdInfo(activity: Activity, firstValue: String, secondValue: String, thirdValue: String) {
        if (TextUtils.isEmpty(thirdValue) || TextUtils.isEmpty(firstValue) || TextUtils.isEmpty(secondValue)) {
            updateResult.postValue(Triple(false, null, null))
            return
        }
        // Unlike submitFullInfo, it is thirdValue that is encrypted here.
        val param = hashMapOf<String, String>().apply {
            put(StringFog.decrypt(""), firstValue)
            put(StringFog.decrypt(""), secondValue)
            put(StringFog.decrypt(""), encrypt(thirdValue))
        }
        setPersonalInfo(activity, param)
    }

    fun submitSecondValue(activity: Activity, secondValue: String) {
        if (TextUtils.isEmpty(secondValue)) {
            updateResult.postValue(Triple(false, null, null))
            return
        }
        val param = hashMapOf<String, Any>().apply {
            put(StringFog.decrypt(""), secondValue)
        }
        setPersonalInfo(activity, param)
    }

    fun submitThirdValue(activity: Activity, thirdValue: String) {
        if (TextUtils.isEmpty(thirdValue)) {
            updateResult.postValue(Triple(false, null, null))
            return
        }
        val param = hashMapOf<String, Any>().apply {
            put(StringFog.decrypt(""), thirdValue)
        }
        setPersonalInfo(activity, param)
    }

    /**
     * This is public, so a caller can also send a map it built itself. updateResult is posted
     * before the profile, and the profile is posted only when the call succeeded with non-null
     * data.
     */
    fun setPersonalInfo(activity: Activity, param: Map<String, Any>) {
        PersonalInfoApiManager.setPersonalInfo(activity, param) { isSuccess, data, throwable ->
            updateResult.postValue(Triple(isSuccess, data, throwable))
            if (isSuccess && data != null) {
                ixriZaPersonalInfoLiveData.postValue(data)
            }
        }
    }
}
