/*
 * Exposes a coroutine context as a closeable scope; close cancels the context's Job and the
 * coroutines started in it.
 */
package com.ixriza.sdk.component.advert.admob

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class CloseableScope(
    override val coroutineContext: CoroutineContext
) : Closeable, CoroutineScope {
    override fun close() {
        coroutineContext.cancel()
    }
}
