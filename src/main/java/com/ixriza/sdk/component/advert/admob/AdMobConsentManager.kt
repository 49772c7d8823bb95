/*
 * AdMob consent handler built on AbsAdvertCheckConsent. It keeps a status set from outside and
 * does no remote update. queryConsentUpdate releases the latch and reports success with status 2.
 * Every callback is also reported to AdMobReportES.
 */
package com.ixriza.sdk.component.advert.admob

import android.content.Context
import com.ixriza.sdk.component.advert.base.AbsAdvertCheckConsent
import java.util.concurrent.CountDownLatch

class AdMobConsentManager private constructor() : AbsAdvertCheckConsent() {

    companion object {

        @JvmStatic
        val instance = AdMobConsentManager()

    }

    internal fun getConsentStatus(): Int {
        // Null means no status was set; 2 is then returned, the same status queryConsentUpdate
        // reports.
        return checkConsentStatus ?: 2
    }

    internal fun setConsentStatus(status: Int) {
        checkConsentStatus = status
    }

    public override fun queryConsentUpdate(context: Context, countDownLatch: CountDownLatch) {
        //无需更新授权状态，直接返回
        countDownLatch.countDown()
        sendCallback(true, false, 2)
    }

    override fun sendCallback(success: Boolean, ignore: Boolean, status: Int, failMsg: String?) {
        super.sendCallback(success, ignore, status, failMsg)
        AdMobReportES.reportAdConsentStatus(success, ignore, status, failMsg)
    }

}
