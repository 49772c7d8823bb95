/*
 * Keeps the Application and returns it, unchecked-cast to whichever Application subtype the caller
 * asks for.
 */
package com.ixriza.sdk.component.advert.admob

import android.app.Application
import androidx.lifecycle.ViewModel

open class AppViewModel(@JvmField val application: Application) : ViewModel() {

    @Suppress("UNCHECKED_CAST")
    open fun <T : Application> getApplication(): T {
        return application as T
    }
}
