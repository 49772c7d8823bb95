package com.ixriza.sdk.longlink

/**
 * Value equality compares both the action and the data map.
 */
data class ActionParams(val action: String, val data: Map<String, Any>)

/** The params of a notice whose custom names no action. */
internal val EMPTY = ActionParams("", emptyMap())
