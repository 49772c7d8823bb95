/*
 * Wraps a DomainAwareLoadHandler built from its domain, appID and cache folder, and forwards every
 * call to it.
 */
package com.ixriza.sdk.component.preload.v2

import android.webkit.WebView
import androidx.annotation.VisibleForTesting
import com.ixriza.sdk.component.advert.admob.DomainAwareLoadHandler

internal class SonicSessionV2(private val domain: String,private val appID:String,private val cachePath: String = "") {

    /**
     * Lazy, so the handler is built only when a method is first called, not when SonicEngineV2
     * caches the session.
     */
    private val loader by lazy{DomainAwareLoadHandler(domain,cachePath,appID)}

    @VisibleForTesting
    fun getInnerBgColor(default:String?):String {
        return loader.getBgColor(default)
    }

    @VisibleForTesting
    fun getInnerVersion():String {
        return loader.getVersion()
    }

    fun loadHtml(web: WebView, url: String, map: List<String>?, lang: String, safeAreaTop:Int?=0, titleHeight:Int?=0):String{
        return loader.loadHtml(web, url, map, lang, safeAreaTop, titleHeight)
    }

    fun localResourceExist():Boolean{
        return loader.localResourceExist()
    }
}
