package com.ixriza.sdk.component.daemon.emulator

import android.content.Context

/**
 * The rule-based check that EnvironmentInspector asks: a rule is a mask of EmulatorCheckUtilV2's
 * inspectors, and the answer is 1 on an emulator, else 0.
 */
class EmulatorCheckUtil private constructor() {

    fun readSysProperty(
        context: Context,
        rule: Int,
        callback: EmulatorCheckUtilV2.CheckEmulatorCallBack?
    ): Int {
        val onEmulator = EmulatorCheckUtilV2.mayOnEmulator(rule)
        if (onEmulator) callback?.onCheckSuccess(false) else callback?.onCheckFailed()
        return if (onEmulator) 1 else 0
    }

    companion object {
        private val instance = EmulatorCheckUtil()

        @JvmStatic
        fun getSingleInstance(): EmulatorCheckUtil = instance
    }
}
