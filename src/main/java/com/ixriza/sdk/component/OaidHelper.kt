/*
 * Obtains the device OAID through MdidSdkHelper. init must run first: it keeps the application
 * context, loads the native library and sets a 5000 ms timeout. Without a context, getOaid answers
 * null. getOaid loads a certificate from an asset named after the package, retrying until one is
 * accepted, then starts the SDK. The answer goes to OaidResultListener: null when there is no
 * context, when the supplier is null, or on an exception; "" when unsupported or limited;
 * otherwise the supplier's oaid. Outcomes and result codes are also reported through
 * EventReporter.
 */
package com.ixriza.sdk.component

import android.content.Context
import android.util.Log
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bun.miitmdid.pojo.IdSupplierImpl
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference

object OaidHelper {
    private const val ASSET_FILE_NAME_CERT = ".cert.pem"
    private const val TAG = "OaidHelper"

    /**
     * Held weakly so this object does not keep the context alive; init stores the application
     * context.
     */
    private var contextRef = WeakReference<Context?>(null)

    private var isInit = false

    /**
     * Becomes true only when InitCert accepts the certificate, so a missing or rejected
     * certificate is tried again on the next getOaid.
     */
    @Volatile
    private var isCertInit = false

    @JvmStatic
    fun init(context: Context) {
        try {
            if (isInit) return
            contextRef = WeakReference(context.applicationContext)
            // A load failure is caught below and leaves isInit false, so a later init call tries
            // again.
            System.loadLibrary("msaoaidsec")
            MdidSdkHelper.setGlobalTimeout(5000)
            isInit = true

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getOaid(callback: OaidResultListener, eventReporter: EventReporter) {
        val context = contextRef.get()
        // Happens when init was never called or the stored context has been collected.
        if (context == null) {
            callback.onResult(null)
            return
        }
        initCert(context)
        // Passed to requestOaid so the listener can be called directly with this empty supplier
        // for certain result codes.
        val idSupplier = IdSupplierImpl()
        try {
            requestOaid(context, object : IIdentifierListener {
                override fun onSupport(idSupplier: IdSupplier?) {
                    // A null supplier also enters this branch; since isLimited is then not true,
                    // the result is idSupplier?.oaid, which is null.
                    if (idSupplier == null || idSupplier.isSupported) {
                        if (idSupplier?.isLimited == true) {
                            // A limited supplier yields "" after reporting 1000116, plus 1000117
                            // when the OAID permission cannot be requested.
                            eventReporter.onReportBiz(
                                "1000116",
                                emptyMap<String, Any>()
                            )
                            if (!idSupplier.isSupportRequestOAIDPermission) {
                                eventReporter.onReportBiz(
                                    "1000117",
                                    emptyMap<String, Any>()
                                )
                            }
                            callback.onResult("")
                        } else {
                            callback.onResult(idSupplier?.oaid)
                        }
                    } else {
                        callback.onResult("")
                    }

                    // Sent after the callback for every outcome; with a null supplier each value
                    // is the string "null".
                    eventReporter.onReportLog(
                        "oaidResult", mapOf(
                            "isSupportRequestOAIDPermission" to idSupplier?.isSupportRequestOAIDPermission.toString(),
                            "isSupported" to idSupplier?.isSupported.toString(),
                            "isLimited" to idSupplier?.isLimited.toString(),
                        )
                    )

                }
            }, idSupplier, eventReporter)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            val message = "getDeviceIds: exception: ${
                Log.getStackTraceString(
                    throwable
                )
            }"
            callback.onResult(null)
        }


    }

    private fun initCert(context: Context) {
        val start = System.nanoTime()
        if (!isCertInit) {
            try {
                val initCertStart = System.nanoTime()
                // For package "com.example.game" the asset read is "com.example.game.cert.pem".
                val certPemBuffer: String = loadPemFromAssetFile(context, context.packageName + ASSET_FILE_NAME_CERT)
                isCertInit = MdidSdkHelper.InitCert(context, certPemBuffer)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the asset's lines, each followed by '\n', so "A\nB" without a final newline yields
     * "A\nB\n". Any IOException, such as a missing asset, yields "".
     */
    fun loadPemFromAssetFile(context: Context, assetFileName: String): String {
        var inputStream: InputStream? = null
        var inputReader: BufferedReader? = null
        return try {
            inputStream = context.assets.open(assetFileName)
            val reader = BufferedReader(InputStreamReader(inputStream))
            inputReader = reader
            StringBuilder().apply {
                while (true) {
                    // readLine returns null at end of stream, and return@apply then ends the
                    // endless loop.
                    append(reader.readLine() ?: return@apply)
                    append('\n')
                }
            }.toString()
        } catch (e: IOException) {
            ""
        } finally {
            try {
                inputReader?.close()
                inputStream?.close()
            } catch (e: IOException) {
            }
        }
    }

    private fun requestOaid(
        context: Context,
        listener: IIdentifierListener,
        idSupplier: IdSupplierImpl,
        eventReporter: EventReporter,
    ) {
        // For the result codes listed below, this method calls the listener itself; for other
        // codes it does not call it.
        val code = MdidSdkHelper.InitSdk(context, false, true, false, false, listener)
        // For these result codes the listener is notified with the empty supplier
        when (code) {
            1008611,
            1008612,
            1008613,
            1008615,
            1008616,
            -> {
                listener.onSupport(idSupplier)
            }
        }

        // The code is logged for every call, whichever branch ran.
        eventReporter.onReportLog(
            "oaidCode", mapOf(
                "code" to code.toString(),
            )
        )
    }
}
