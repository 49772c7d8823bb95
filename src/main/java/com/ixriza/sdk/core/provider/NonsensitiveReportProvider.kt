/*
 * Sends startup analytics events through a router-created service: reportPrepare marks the start
 * of SDK initialisation, and reportStartupEvent reports a terms-dialog event with the page it came
 * from.
 */
package com.ixriza.sdk.core.provider

import com.ixriza.sdk.component.advert.admob.RouterHelper
import com.ixriza.sdk.service.provider.NonsensitiveReportProviderService

import java.util.HashMap

import kotlin.jvm.JvmStatic

/**
 * 内部默认非敏感数据上报，使用方忽略
 */
object NonsensitiveReportProvider {

    /**
     * Resolved once on first use; if the router returns null, every report call is skipped
     * silently.
     */
    private val service: NonsensitiveReportProviderService? by lazy {
        RouterHelper.create(NonsensitiveReportProviderService::class.java)
    }

    class Event {
        companion object {
            const val EVENT_PREPARE = "1000115" // SDK 开始初始化
            const val EVENT_SHOW_TERMS = "1000107" // 展示隐私协议
            const val EVENT_TERMS_AGREE = "1000108" // 用户同意隐私协议
            const val EVENT_TERMS_REJECT = "1000109" // 用户拒绝隐私协议
        }
    }

    class Page {
        companion object {
            const val PAGE_MAIN = "mainconfirm" // 首次同意/拒绝页面
            const val PAGE_SECOND = "secondconfirm" // 二次确认同意/拒绝页面
        }
    }

    @JvmStatic
    fun reportPrepare() {
        service?.reportNonsensitive(Event.EVENT_PREPARE, null)
    }

    @JvmStatic
    fun reportStartupEvent(event: String, page: String? = null) {
        // Sized for its one possible entry; with no page the map is sent empty, not null as in
        // reportPrepare.
        service?.reportNonsensitive(event, HashMap<String, Any>(1, 1.0f).apply {
            page?.let { put("page", it) }
        })
    }
}
