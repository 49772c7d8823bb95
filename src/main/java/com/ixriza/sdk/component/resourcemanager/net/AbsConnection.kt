package com.ixriza.sdk.component.resourcemanager.net

import java.io.InputStream

/** One download at a time: connect to a url, then read its body, or the error that stopped it. */
abstract class AbsConnection {
    abstract fun connect(url: String)

    /** The body of the last connect, or null when it failed (see getErrMsg). The caller closes it. */
    abstract fun getResponse(): InputStream?

    abstract fun getErrMsg(): String?
}
