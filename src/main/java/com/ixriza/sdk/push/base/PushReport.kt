/*
 * Builds analytics events for push arrival, display and click and for the device's notification
 * switch state, and sends each one through reportKafka to ReportProvider under a single topic.
 * reportArrival and reportDisplay read an already parsed ReceivedPushData. reportClick parses the
 * raw push JSON into PushInfo itself. All three copy source, event, type and taskid from the
 * nested MsgInfo JSON when it parses to a non-null object. reportSwitch gathers permission, Google
 * Play services and per-channel importance flags. The object holds no mutable state, so the
 * methods can be called in any order.
 */
package com.ixriza.sdk.push.base

import android.Manifest
import android.app.NotificationManager
import android.os.Build
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import com.ixriza.sdk.component.permission.PermissionUtil
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.config.SDKConfigManager
import com.ixriza.sdk.core.provider.ReportProvider
import com.ixriza.sdk.core.util.GoogleServiceUtil
import com.ixriza.sdk.core.util.GsonUtil
import com.ixriza.sdk.push.base.model.MsgInfo
import com.ixriza.sdk.push.base.model.PushInfo
import com.ixriza.sdk.push.base.model.ReceivedPushData

import java.util.HashMap

/*
* @Description 上报工具类
*/
object PushReport {
    /**
     * Every event sent by reportKafka goes to this topic, whatever its event name.
     */
    private const val KAFKA_TOPIC = "sdk_basic"
    const val TYPE_ONLINE = "online"
    const val TYPE_RECEIVE = "receive"

    /**
     * 上报推送送达（pusharrival）
     * @param data 收到的推送数据
     * @param extend 扩展信息，非空时上报
     */
    @JvmStatic
    fun reportArrival(data: ReceivedPushData?, extend: String?) {
        tryCatch({
            // Capacity 8 with load factor 1.0 fits the eight keys this map can hold (source,
            // event, type, taskid, custom, pushtype, appstatus, extend) without a resize.
            val map: HashMap<String, Any> = HashMap(8, 1.0f)
            tryCatch {
                // msgInfo is a JSON string nested inside pushInfo. A missing value becomes ""
                // before parsing, and the MsgInfo keys are only added when parsing returns an
                // object.
                val msgInfo: String = data?.pushInfo?.msgInfo ?: ""
                GsonUtil.fromJsonStr(
                    msgInfo,
                    MsgInfo::class.java
                )?.apply {
                    // Null fields are stored as "", so every map value is a non-null String.
                    map["source"] = source ?: ""
                    map["event"] = event ?: ""
                    map["type"] = type ?: ""
                    map["taskid"] = taskid ?: ""
                }
            }
            map["custom"] = data?.pushInfo?.custom ?: ""
            // Arrival always sends "1" here, while reportClick works out pushtype from the push
            // content.
            map["pushtype"] = "1"
            // "0" means the app is running in the background and "1" means it is in the
            // foreground.
            map["appstatus"] = if (IxriZaCore.isAppRunningOnBackground()) "0" else "1"
            // TextUtils.isEmpty is true for null, so the non-null assertion only runs when extend
            // has content.
            if (!TextUtils.isEmpty(extend)) map["extend"] = extend!!
            reportKafka("pusharrival", map)
        }, null)
    }

    /**
     * 推送点击
     *
     * @param pushJson 原推送信息
     * @param extend 扩展信息，非空时上报
     */
    @JvmStatic
    fun reportClick(pushJson: String?, extend: String?) {
        tryCatch({
            // The raw JSON is parsed here rather than taken as a model. A null pushJson becomes
            // "".
            val pushInfo = GsonUtil.fromJsonStr(
                pushJson ?: "",
                PushInfo::class.java
            )
            val map: HashMap<String, Any> = HashMap(8, 1.0f)
            val msgInfo = pushInfo?.msgInfo
            // MsgInfo keys are added only when msgInfo is non-empty, so a click without it carries
            // only custom, pushtype, appstatus and optionally extend.
            if (!TextUtils.isEmpty(msgInfo)) {
                tryCatch {
                    GsonUtil.fromJsonStr(msgInfo ?: "", MsgInfo::class.java)?.apply {
                        map["source"] = source ?: ""
                        map["event"] = event ?: ""
                        map["type"] = type ?: ""
                        map["taskid"] = taskid ?: ""
                    }
                }
            }
            map["custom"] = pushInfo?.custom ?: ""
            val customInfo = pushInfo?.customInfo
            // Without customInfo, pushtype follows msgInfo: "" gives "0" and any content gives
            // "1". With customInfo, a local push action gives "0" and anything else gives "1",
            // whatever msgInfo holds.
            if (customInfo == null) {
                map["pushtype"] = if (TextUtils.isEmpty(msgInfo)) "0" else "1"
            } else {
                map["pushtype"] = if (PushUtil.isLocalPushAction(customInfo.action)) "0" else "1"
            }
            map["appstatus"] = if (IxriZaCore.isAppRunningOnBackground()) "0" else "1"
            if (!TextUtils.isEmpty(extend)) map["extend"] = extend!!
            reportKafka("pushclick", map)
        }, null)
    }

    /**
     * 上报推送展示（pushdisplay）
     *
     * @param data 收到的推送数据
     * @param extend 扩展信息，非空时上报
     */
    @JvmStatic
    fun reportDisplay(data: ReceivedPushData?, extend: String?) {
        // Same field assembly as reportArrival; only the event name "pushdisplay" differs.
        tryCatch({
            val map: HashMap<String, Any> = HashMap(8, 1.0f)
            tryCatch {
                val msgInfo: String = data?.pushInfo?.msgInfo ?: ""
                GsonUtil.fromJsonStr(
                    msgInfo,
                    MsgInfo::class.java
                )?.apply {
                    map["source"] = source ?: ""
                    map["event"] = event ?: ""
                    map["type"] = type ?: ""
                    map["taskid"] = taskid ?: ""
                }
            }
            map["custom"] = data?.pushInfo?.custom ?: ""
            map["pushtype"] = "1"
            map["appstatus"] = if (IxriZaCore.isAppRunningOnBackground()) "0" else "1"
            if (!TextUtils.isEmpty(extend)) map["extend"] = extend!!
            reportKafka("pushdisplay", map)
        }, null)
    }

    private fun reportKafka(eventName: String, map: HashMap<String, Any>) {
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, eventName, map)
    }

    /**
     * 上报推送开关状态
     *
     * @param type 上报类型，如 [TYPE_ONLINE]、[TYPE_RECEIVE]
     */
    @JvmStatic
    fun reportSwitch(type: String?) {
        tryCatch({
            val map: HashMap<String, Any> = HashMap(4, 0.75f)
            map["type"] = type ?: ""
            // The POST_NOTIFICATIONS check runs only on API 33 and above. Below that the value is
            // fixed at 0, so "1" is always reported.
            val notificationPermission =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionUtil.checkPermission(
                        IxriZaCore.getGameActivity(),
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                } else {
                    0
                }
            // A check result of 0 is reported as "1", and any other result as "0".
            map["noticepermission"] = if (notificationPermission == 0) "1" else "0"

            // 集成了FCM时上报google service状态
            if (SDKConfigManager.hasFCMIntegrated()) {
                map["googleservices"] =
                    if (GoogleServiceUtil.isGooglePlayServicesAvailable()) "1" else "0"
            }
            tryCatch({
                // Notification channels exist only from API 26, so older devices send no
                // noticetype key.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManagerCompat.from(IxriZaCore.getGameActivity())
                        .notificationChannels.apply {
                            if (isNotEmpty()) {
                                // Entries are keyed by channel display name. Two channels with the
                                // same name collapse into one entry, and the one iterated last
                                // wins.
                                val data: HashMap<String, Any> = HashMap(size, 1.0f)
                                forEach {
                                    // "0" marks a channel the user has blocked (IMPORTANCE_NONE);
                                    // any other importance gives "1".
                                    data[it.name.toString()] =
                                        if (it.importance == NotificationManager.IMPORTANCE_NONE) {
                                            "0"
                                        } else {
                                            "1"
                                        }
                                }
                                // The nested map is stored as a value, so noticetype is sent as an
                                // object rather than a string, and only when at least one channel
                                // exists.
                                map["noticetype"] = data
                            }
                        }
                }
            }, null)
            // isturnon reflects NotificationUtil's overall enable check, apart from the permission
            // and per-channel flags above.
            map["isturnon"] =
                if (NotificationUtil.isNotificationEnable(IxriZaCore.getGameActivity())) "1" else "0"
            reportKafka("pushswitch", map)
        }, null)
    }
}
