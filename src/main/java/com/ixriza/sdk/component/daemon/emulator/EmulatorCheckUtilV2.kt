/*
 * Judges whether the device looks like an emulator from system properties read through
 * SDKDaemon.getString and from "cat /proc/cpuinfo" output run through CommandUtil. mayOnEmulator
 * takes a bitmask that selects which of four inspectors to run, looks each one up in the
 * inspectors map, and stops invoking them once one returns true. getFeatures collects the same raw
 * properties under short keys, plus the cpuinfo text, which can optionally be gzip-compressed and
 * Base64-encoded. Standalone helpers check for QEMU driver text and device nodes.
 */
package com.ixriza.sdk.component.daemon.emulator

import android.text.TextUtils
import android.util.Base64
import com.ixriza.sdk.component.daemon.SDKDaemon
import com.ixriza.sdk.component.util.ZipUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.util.Locale
import kotlin.reflect.KFunction0

/**
 * 模拟器检测
 */
object EmulatorCheckUtilV2 {

    interface CheckEmulatorCallBack {
        fun onCheckSuccess(fromCmd: Boolean)

        fun onCheckFailed()
    }

    /**
     * Each mask is a distinct bit (1, 2, 4, 8), so callers OR them together; mask 5 selects QEMU
     * and ABI.
     */
    private const val QEMU_MASK = 0x1 shl 0

    private const val BUILD_PROP_MASK = 0x1 shl 1

    private const val ABI_MASK = 0x1 shl 2

    private const val CPU_MASK = 0x1 shl 3

    /**
     * The order of this list is the order in which mayOnEmulator tries the inspectors.
     */
    private val INSPECTOR_MASKS = listOf(QEMU_MASK, BUILD_PROP_MASK, ABI_MASK, CPU_MASK)

    /**
     * Maps each system property name to the key it is stored under in the getFeatures result.
     */
    private val features = mapOf(
        "ro.kernel.qemu" to "rokernelqemu",
        "ro.product.model" to "roproductmodel",
        "ro.product.manufacturer" to "roproductmanufacturer",
        "ro.product.device" to "roproductdevice",
        "ro.product.cpu.abi" to "cpuabi"
    )

    private val inspectors = mapOf<Int, KFunction0<Boolean>>(
        Pair(QEMU_MASK, ::mayOnEmulatorViaQEMU),
        Pair(BUILD_PROP_MASK, ::isEmulatorViaBuild),
        Pair(ABI_MASK, ::isEmulatorFromAbi),
        Pair(CPU_MASK, ::isEmulatorFromCpu)
    )

    @JvmStatic
    @Throws(IOException::class)
    fun getFeatures(isZip: Boolean): Map<String, Any?> {
        val infoMap = mutableMapOf<String, Any?>()

        for ((key, value) in features) {
            // Each value is stored as getString returns it, including null.
            infoMap[value] = SDKDaemon.getString(key)
        }

        val cpuinfoviashell = getCpuInfo()
        if (isZip) {
            val gzipCompress = ZipUtils.gzipCompress(cpuinfoviashell)
            // If compression fails to produce bytes, an empty string is stored instead.
            if (gzipCompress == null) {
                infoMap["cpuinfoviashell"] = ""
            } else {
                val gzip =
                    Base64.encodeToString(gzipCompress, Base64.NO_WRAP)
                infoMap["cpuinfoviashell"] = gzip
            }
        } else {
            infoMap["cpuinfoviashell"] = cpuinfoviashell
        }

        return infoMap
    }

    private fun getCpuInfo(): String {
        return try {
            // A null result or any exception yields "", so the shell command itself never makes
            // getFeatures fail.
            CommandUtil.getSingleInstance().exec("cat /proc/cpuinfo") ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun mayOnEmulator(mask: Int): Boolean {
        var mayOnEmulator = false
        for (inspectorType in INSPECTOR_MASKS) {
            // Tests that this inspector's bit is set in the mask.
            if (mask and inspectorType == inspectorType) {
                try {
                    // After any inspector returns true, the rest are skipped, e.g. mask 15 with a
                    // QEMU hit invokes only the QEMU check. An exception counts as a negative
                    // result for that one check.
                    if (!mayOnEmulator) {
                        mayOnEmulator = inspectors[inspectorType]?.invoke() ?: false
                    }
                } catch (exception: Exception) {
                }
            }
        }
        return mayOnEmulator
    }

    private fun mayOnEmulatorViaQEMU(): Boolean {
        val qemu = SDKDaemon.getString("ro.kernel.qemu")
        // Only the exact value "1" counts; null or any other value gives false.
        return "1" == qemu
    }

    private fun isEmulatorViaBuild(): Boolean {
        val model = SDKDaemon.getString("ro.product.model")
        // The three properties are checked in turn after lowercasing with the default locale, and
        // the first substring match returns true.
        if (!TextUtils.isEmpty(model)) {
            if (model!!.lowercase(Locale.getDefault()).contains("sdk")) {
                return true
            }
        }

        val manufacturer = SDKDaemon.getString("ro.product.manufacturer")
        if (!TextUtils.isEmpty(manufacturer)) {
            if (manufacturer!!.lowercase(Locale.getDefault()).contains("unknown")) {
                return true
            }
        }

        val device = SDKDaemon.getString("ro.product.device")
        if (!TextUtils.isEmpty(device)) {
            if (device!!.lowercase(Locale.getDefault()).contains("generic")) {
                return true
            }
        }
        return false
    }

    private fun isEmulatorFromAbi(): Boolean {
        val cpuAbi = SDKDaemon.getString("ro.product.cpu.abi")
        return !TextUtils.isEmpty(cpuAbi) && cpuAbi!!.contains("x86")
    }

    private fun isEmulatorFromCpu(): Boolean {
        // Unlike getCpuInfo, an exception from exec is not caught here and reaches the try in
        // mayOnEmulator.
        val cpuInfo = CommandUtil.getSingleInstance().exec("cat /proc/cpuinfo") ?: ""
        val lowerCase = cpuInfo.lowercase(Locale.getDefault())
        // Matches if the lowercased text contains any of the three substrings; empty output is
        // never a match.
        return !TextUtils.isEmpty(cpuInfo) &&
            (
            lowerCase.contains("intel") ||
                lowerCase.contains("amd") ||
                lowerCase.contains("placeholder")
            )
    }

    /**
     * 获取所有设备上qemu相关文件的内容
     *
     * @return qemu设备中驱动信息的内容
     */
    fun getQemuDriverFileString(): String {
        val fileBuilder = StringBuilder()
        // Reads the whole file as UTF-8 in 1024-char chunks. A missing or unreadable file gives
        // "", and a read error returns whatever was read before it.
        val qemuDriverInfoFile = File("/proc/tty/drivers")
        if (qemuDriverInfoFile.exists() && qemuDriverInfoFile.canRead()) {
            try {
                val buf = CharArray(0x400)
                val fileStream: FileInputStream?
                fileStream = FileInputStream(qemuDriverInfoFile)
                val streamReader: Reader = InputStreamReader(fileStream, "UTF-8")
                var readCount: Int
                // use closes the reader, and with it the file stream, when the loop ends or
                // throws.
                streamReader.use {
                    while (true) {
                        readCount = streamReader.read(buf, 0, buf.size)
                        if (readCount < 0) {
                            break
                        }
                        fileBuilder.append(buf, 0, readCount)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return fileBuilder.toString()
        }
        return ""
    }

    fun hasQemuPipe(): Boolean {
        // Checks only that the path exists, not that it can be opened.
        return File("/dev/qemu_pipe").exists()
    }

    fun hasQemuSocket(): Boolean {
        // Checks only that the path exists.
        return File("/dev/socket/qemud").exists()
    }
}
