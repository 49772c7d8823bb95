/*
 * A shared instance runs a command through Runtime.exec and returns everything it writes to
 * standard output as one string.
 */
package com.ixriza.sdk.component.daemon.emulator

/**
 * Runs a shell command and gives back what it prints.
 */
class CommandUtil private constructor() {

    fun exec(command: String): String? {
        val process = Runtime.getRuntime().exec(command)
        return try {
            process.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // Runs even when reading throws, so the process never outlives the call.
            process.destroy()
        }
    }

    companion object {
        private val instance = CommandUtil()

        @JvmStatic
        fun getSingleInstance(): CommandUtil = instance
    }
}
