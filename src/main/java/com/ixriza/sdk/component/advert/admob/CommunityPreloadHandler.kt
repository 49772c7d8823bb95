/*
 * Supplies preload settings for a community HTML template, reading them from files bundled in the
 * app's assets and otherwise using the values from HtmlTemplateLoader. The background color comes
 * from the parent when it is non-empty, else from the bgColor key of
 * preload/community/version.json. The version always comes from that file's version key. A null
 * result from the read helper becomes an empty string.
 */
package com.ixriza.sdk.component.advert.admob

import com.ixriza.sdk.component.preload.v2.loadHandler.HtmlTemplateLoader
import com.ixriza.sdk.component.util.AppUtil
import com.ixriza.sdk.component.util.tryCatchFinallyWithReturn
import java.io.InputStream
import org.json.JSONObject

class CommunityPreloadHandler(cachePath: String, appID: String, isRelease: Boolean) : HtmlTemplateLoader(cachePath, appID, isRelease) {
    override fun getBgColor(remoteUrl: String?): String {
        // The parent value is computed twice here, and any non-empty parent color takes precedence
        // over the bundled one.
        if (super.getBgColor(remoteUrl).isNotEmpty()) {
            return super.getBgColor(remoteUrl)
        }
        var inputStream: InputStream? = null
        // optString gives an empty string when the key is absent, and the finally block closes the
        // stream whether or not parsing succeeds.
        return tryCatchFinallyWithReturn(business = {
            inputStream = AppUtil.getContext().assets.open("preload/community/version.json")
            val jsonStr = inputStream?.bufferedReader()?.readText() ?: ""
            JSONObject(jsonStr).optString("bgColor")
        }, finally = {
            inputStream?.close()
        }) ?: ""
    }

    /**
     * Returns the bundled index.html when it is packaged under preload/community/Template,
     * otherwise the parent's remote base url.
     */
    override fun getRemoteBaseUrl(): String? {
        val templateFileName = "preload/community/Template"
        // assets.list returns the entry names directly under that directory, so contains looks for
        // a direct child named index.html.
        val files = AppUtil.getContext().assets.list(templateFileName)
        return if (files != null && files.contains("index.html")) {
            "file:///android_asset/preload/community/Template/index.html"
        } else {
            super.getRemoteBaseUrl()
        }
    }

    override fun getRemoteVersion(): String {
        var inputStream: InputStream? = null
        return tryCatchFinallyWithReturn(business = {
            inputStream = AppUtil.getContext().assets.open("preload/community/version.json")
            val jsonStr = inputStream?.bufferedReader()?.readText() ?: ""
            JSONObject(jsonStr).optString("version")
        }, finally = {
            inputStream?.close()
        }) ?: ""
    }
}
