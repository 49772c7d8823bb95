package com.ixriza.sdk.core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The SDK's own coroutine scope: one failed job does not cancel the others. */
val sdkScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
