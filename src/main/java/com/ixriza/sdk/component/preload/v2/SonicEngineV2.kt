/*
 * Routes WebView page loads through one cached SonicSessionV2 for each URL key, and answers
 * background-color and local-resource questions from that same session. Every public entry point
 * goes through getSession, which builds a session on first use and keeps it in sessionMap. Lookup
 * and session failures are caught, so callers get a fallback value instead of an exception.
 */
package com.ixriza.sdk.component.preload.v2

import android.net.Uri
import android.webkit.WebView
import androidx.annotation.VisibleForTesting
import com.ixriza.sdk.component.util.AppUtil
import com.ixriza.sdk.component.util.EncryptUtil
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.component.util.tryCatchWithReturn
import java.io.File

object SonicEngineV2 {
    private val TAG = "${"SonicEngineV2"}:"
    /**
     * Each session's cache folder sits under the app cache dir, named by the md5 URL key.
     */
    private var FOLDER_PATH="${AppUtil.getContext().cacheDir}${File.separator}${"v2Preload"}${File.separator}"
    private val sessionMap = HashMap<String, SonicSessionV2>()
    /**
     * When false, loadHtml skips the session and loads the URL directly.
     */
    private var enable=true

    @JvmStatic
    fun getBgColor(url:String,default:String?,appID:String):String{
        // On any failure this falls back to default, or "" when default is null.
        return tryCatchWithReturn {
            getSession(url,appID).getInnerBgColor(default)
        }?:default?:""
    }

    private fun getSession(url:String,appID: String): SonicSessionV2 {
        val md5=parseUri(url)
        // The session is given the URL's host as its domain and keeps the appID from its first
        // call.
        return sessionMap[md5] ?: SonicSessionV2(url.getDomain(),appID, "${FOLDER_PATH}$md5").also {
            sessionMap[md5]=it
        }
    }

    @JvmStatic
    fun hasLocalResource(url:String,appID: String):Boolean{
        // Errors while creating or checking the session count as no local resource.
        return tryCatchWithReturn {
            getSession(url,appID).localResourceExist()
        }?:false
    }

    @JvmStatic
    fun loadHtml(web: WebView, url: String, map: List<String>?, lang: String, appID: String, safeAreaTop:Int?=0, titleHeight:Int?=0):String{
        // An empty URL returns at once, without loading anything or creating a session.
        if (url.isEmpty()){
            return url
        }
        val session=sessionMap[parseUri(url)]
        LogUtil.d("${TAG} requestResponse $url $enable $session ${parseUri(url)} $sessionMap")
        return if (enable)
            getSession(url,appID).loadHtml(web,url,map,lang, safeAreaTop, titleHeight)
        else{
            web.loadUrl(url)
            url
        }
    }

    // Session key: md5 of scheme + host, plus the path unless it is empty or "/"
    private fun parseUri(urlStr: String):String{
        return if (urlStr.isEmpty())
            ""
        else{
            return tryCatchWithReturn {
                val uri=Uri.parse(urlStr)
                val encodeStr=if ((uri.path?.isEmpty()==true)||(uri.path=="/"))
                    "${uri.scheme}${uri.host}"
                else "${uri.scheme}${uri.host}${uri.path}"
                EncryptUtil.md5(encodeStr)
            }?:""
        }
    }

    @VisibleForTesting
    internal fun testParseUri(urlStr: String):String{
        return parseUri(urlStr)
    }
}
