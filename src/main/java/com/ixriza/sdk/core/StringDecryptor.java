/*
 * Decodes the Base64 text and key with flag 0 and returns the String a single shared Decryptor
 * produces from both byte arrays.
 */
package com.ixriza.sdk.core;

import com.github.megatronking.stringfog.Base64;
import com.ixriza.sdk.component.advert.admob.Decryptor;

public final class StringDecryptor {
    private static final Decryptor cipher = new Decryptor();

    public static String decrypt(String encryptedText, String key) {
        return cipher.decrypt(Base64.decode(encryptedText, 0), Base64.decode(key, 0));
    }
}
