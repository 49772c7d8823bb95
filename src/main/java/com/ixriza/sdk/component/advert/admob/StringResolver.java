package com.ixriza.sdk.component.advert.admob;

import com.github.megatronking.stringfog.Base64;

/**
 * Facade of the hidden strings of the billing package. The strings stay hidden: the cipher behind
 * it hands back its input undecoded.
 */
public final class StringResolver {
    private static final Decryptor cipher = new Decryptor();

    public static String resolve(String encoded, String key) {
        return cipher.decrypt(Base64.decode(encoded, 0), Base64.decode(key, 0));
    }
}
