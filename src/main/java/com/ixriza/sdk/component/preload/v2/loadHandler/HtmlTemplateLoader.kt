/*
 * Builds the address a WebView opens for a page template and reports what is cached for that
 * template. A subclass can supply a remote base URL and a remote version. The constructor's cache
 * folder holds version.json, Template/index.html and Template/mainfest.json, which are read again
 * on every call rather than kept in fields. loadHtml prefers the cached index.html, then the
 * remote base URL, then the caller's URL. In the first two cases it appends the lang/safe-area
 * query, then the caller's own query with its version value swapped for the chosen template
 * version.
 */
package com.ixriza.sdk.component.preload.v2.loadHandler

import android.webkit.WebView
import com.ixriza.sdk.component.preload.v2.getDomain
import com.ixriza.sdk.component.preload.v2.getQuery
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.component.util.tryCatchWithReturn
import java.io.File
import org.json.JSONObject

/**
 * 基于H5模板加载器，包含两种场景：
 * 1.加载本地模板文件地址
 * 2.加载远端模板地址
 */
abstract class HtmlTemplateLoader(
    private val cachePath: String,
    private val appID: String,
    private val isRelease: Boolean = true
) {

    /**
     * 版本信息文件路径
     */
    private fun path() = "$cachePath${File.separator}version.json"

    /**
     * 入口文件路径
     */
    private fun indexPath() = "$cachePath${File.separator}Template${File.separator}index.html"

    /**
     * Null insets become 0, and a non-release loader adds ENV=beta. For example, lang "en",
     * safeAreaTop null and titleHeight 44 with isRelease false give
     * lang=en&safeAreaTop=0&titleHeight=44&ENV=beta.
     */
    private fun appendQuery(lang: String, safeAreaTop: Int? = 0, titleHeight: Int? = 0): String =
        "lang=${lang}&safeAreaTop=${safeAreaTop ?: 0}&titleHeight=${titleHeight ?: 0}".run {
            if (isRelease) this else "$this&ENV=beta"
        }

    /** The template's version: the cached one's, else the remote one's. */
    fun getVersion(): String = getLocalVersion().ifEmpty { getRemoteVersion() }

    /** Whether a template is cached for this page. */
    fun localResourceExist(): Boolean = File(indexPath()).exists()

    /**
     * 背景颜色配置文件路径
     */
    private fun mainfest() = "$cachePath${File.separator}Template${File.separator}mainfest.json"

    /**
     * 默认为空目前至此空不加载远端模板，返回对应的远端地址用于加载远端模板
     */
    open fun getRemoteBaseUrl(): String? = null

    /**
     * 静态文件版本，默认空
     */
    open fun getRemoteVersion(): String = ""


    /**
     * 获取v2对应的缓存版本信息
     */
    private fun getLocalVersion(): String = tryCatchWithReturn {
        // A missing file, a missing key or any exception caught by tryCatchWithReturn yields an
        // empty string, which makes getVersion fall back to getRemoteVersion.
        val versionFile = File(path())
        if (versionFile.exists()) {
            val jsonStr = versionFile.readText()
            val json = JSONObject(jsonStr)
            json.optString("version")
        } else {
            ""
        }
    } ?: ""


    /**
     * 是否有可用的缓存文件，是否支持v2
     * 无文件且缺少远端路径则不支持v2
     */
    fun isAvailable(): Boolean = tryCatchWithReturn {
        val indexFile = File(indexPath())
        // This is true even with nothing cached, as long as a subclass returns a non-null
        // getRemoteBaseUrl; an exception counts as unavailable.
        indexFile.exists() || getRemoteBaseUrl() != null
    } ?: false


    private fun getManifestBgColor(): String = tryCatchWithReturn {
        val mainfestFile = File(mainfest())
        if (mainfestFile.exists()) {
            val jsonStr = mainfestFile.readText()
            val json = JSONObject(jsonStr)
            val bgColors = json.optJSONObject("bgColors")
            // Colors are keyed by appID inside the bgColors object; a missing object or key gives
            // an empty string, so getBgColor uses defaultColor, then empty.
            bgColors?.optString(appID, "") ?: ""
        } else {
            ""
        }
    } ?: ""

    /**
     * 校验Url的query是否符合12=3456&7=9012格式
     */
    private fun checkUrl(query: String): Boolean {
        val regexPattern =
            "^[a-zA-Z0-9_\\-.~%]+=[a-zA-Z0-9_\\-.~%&]*(&[a-zA-Z0-9_\\-.~%]+=[a-zA-Z0-9_\\-.~%&]*)*$"
        return tryCatchWithReturn {
            regexPattern.toRegex().matches(query)
        } ?: false
    }

    open fun getBgColor(defaultColor: String? = null): String = getManifestBgColor().ifEmpty {
        defaultColor ?: ""
    }


    /**
     * 尝试加载web资源
     * [url] 入口地址
     * [whiteList] 白名单（只有当前的成为true时才需要添加参数）
     * 根据是否存在本地文件和是否处于远端加载模式决定加载哪个资源
     * 拼接选中的Url
     * 拼接query规则：
     * 1. 基础query使用?开始,追加规则为 query1&query2
     * 2. 返回url追加规则为&version=xxx
     */
    open fun loadHtml(
        web: WebView,
        url: String,
        whiteList: List<String>?,
        lang: String,
        safeAreaTop: Int? = 0,
        titleHeight: Int? = 0
    ): String {
        var tmpUrl = url

        tryCatch {

            if (whiteList?.contains(url.getDomain()) == true) {
                val startStr = if (url.getQuery().isNotEmpty()) "&" else "?"
                tmpUrl = "$url${startStr}${appendQuery(lang, safeAreaTop, titleHeight)}"
            }

            // The cached index.html wins over the remote base URL, and tmpUrl is used only when
            // neither exists; the first two carry the template parameters before the caller's
            // query.
            val tmpUrlD = when {
                File(indexPath()).exists() -> {
                    "file://${indexPath()}?${appendQuery(lang, safeAreaTop, titleHeight)}${
                        getLocalVersion().appendVersion(url.getQuery())
                    }"
                }

                else -> {
                    getRemoteBaseUrl()?.let {
                        "$it?${
                            appendQuery(lang, safeAreaTop, titleHeight)
                        }${getRemoteVersion().appendVersion(url.getQuery())}"
                    } ?: tmpUrl
                }
            }

            web.loadUrl(tmpUrlD)
        }

        // The return value is tmpUrl, the caller's URL plus any whitelist query, not the file or
        // remote address actually loaded; an exception inside tryCatch skips loadUrl but still
        // returns it.
        return tmpUrl
    }

    /**
     * 追加Version到queryStr中
     */
    private fun String.appendVersion(version: String): String =
        tryCatchWithReturn {
            // The receiver is the template version and the argument is the URL query; the result
            // is that query with a leading &, or empty. Example: version 5 and query a=1&version=2
            // give &a=1&version=5.
            this.replaceVersion(version)
        }
            .let {
                (it ?: version).run {
                    if (isEmpty()) "" else "&$this"
                }
            }

    /**
     * 替换Version
     */
    private fun String.replaceVersion(version: String): String {
        if (isNotEmpty() && version.isNotEmpty()) {
            // Only an existing version value is replaced, so a query without version= comes back
            // unchanged, and an empty template version leaves the query's own version in place.
            return "version=[^&]+".toRegex().replace(version, "version=$this")
        }
        return version
    }

}
