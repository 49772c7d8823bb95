package com.ixriza.sdk.longlink

/**
 * Value equality compares both the action and the data map.
 */
internal data class ActionParams(val action: String, val data: Map<String, Any>)
