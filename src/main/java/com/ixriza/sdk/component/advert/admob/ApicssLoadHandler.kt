package com.ixriza.sdk.component.advert.admob

import com.ixriza.sdk.component.preload.v2.loadHandler.HtmlTemplateLoader
import com.ixriza.sdk.component.util.AppUtil
import com.ixriza.sdk.component.util.tryCatchFinallyWithReturn
import java.io.InputStream
import org.json.JSONObject

/**
 * The customer support (FAQ) pages' loader: like the community's, it falls back to the template
 * bundled under the assets' preload/faq (the support business's inner resource) when the cache has
 * none.
 */
class ApicssLoadHandler(cachePath: String, appID: String, isRelease: Boolean) : HtmlTemplateLoader(cachePath, appID, isRelease) {
    private fun bundled(key: String): String {
        var inputStream: InputStream? = null
        return tryCatchFinallyWithReturn(business = {
            inputStream = AppUtil.getContext().assets.open("preload/faq/version.json")
            JSONObject(inputStream?.bufferedReader()?.readText() ?: "").optString(key)
        }, finally = {
            inputStream?.close()
        }) ?: ""
    }

    override fun getBgColor(remoteUrl: String?): String = super.getBgColor(remoteUrl).ifEmpty { bundled("bgColor") }

    override fun getRemoteBaseUrl(): String? {
        val files = AppUtil.getContext().assets.list("preload/faq/Template")
        return if (files != null && files.contains("index.html")) {
            "file:///android_asset/preload/faq/Template/index.html"
        } else {
            super.getRemoteBaseUrl()
        }
    }

    override fun getRemoteVersion(): String = bundled("version")
}
