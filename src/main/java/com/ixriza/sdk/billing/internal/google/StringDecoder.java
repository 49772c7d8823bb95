/*
 * Base64-decodes both arguments with default flags and returns what the shared Decryptor produces
 * from the two byte arrays.
 */
package com.ixriza.sdk.billing.internal.google;

import com.github.megatronking.stringfog.Base64;
import com.ixriza.sdk.component.advert.admob.Decryptor;

public final class StringDecoder {
    public static final Decryptor decryptor = new Decryptor();

    public static String decode(String encoded, String secret) {
        return decryptor.decrypt(Base64.decode(encoded, 0), Base64.decode(secret, 0));
    }
}
