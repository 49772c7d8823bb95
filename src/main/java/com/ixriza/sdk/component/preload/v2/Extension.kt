/*
 * String helpers that read the host or query of a URL and return "" when parsing fails or the part
 * is absent.
 */
package com.ixriza.sdk.component.preload.v2

import android.net.Uri
import com.ixriza.sdk.component.util.tryCatchWithReturn

fun String.getDomain():String{
    return tryCatchWithReturn {
        val uri=Uri.parse(this)
        uri.host
    }?:""
}

fun String.getQuery():String{
    return tryCatchWithReturn {
        val uri=Uri.parse(this)
        uri.query
    }?:""
}
