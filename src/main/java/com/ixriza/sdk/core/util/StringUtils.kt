package com.ixriza.sdk.core.util

import com.ixriza.sdk.component.cryptoutil.SignUtil

// The user centre's private fields (mobile, WhatsApp, country, role) travel under its packet cipher:
// AES under the app key, as SignUtil writes and reads it. A failure throws; callers fall back.

/** The cipher text of this string ("" for null or empty). */
fun String?.encrypt(): String = if (isNullOrEmpty()) "" else SignUtil.encryptPacketForUC(this)

/** The plain text of a cipher text from encrypt() or the server ("" for null or empty). */
fun String?.decrypt(): String = if (isNullOrEmpty()) "" else SignUtil.decryptPacketForUC(this)

/** encrypt() in the form some callers write it, with the text as argument. */
@JvmName("encryptText")
fun encrypt(text: String?): String = text.encrypt()
