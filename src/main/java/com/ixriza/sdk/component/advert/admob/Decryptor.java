package com.ixriza.sdk.component.advert.admob;

import java.nio.charset.StandardCharsets;

/**
 * The cipher behind the hidden strings. The strings stay hidden: it hands back its input
 * undecoded.
 */
public final class Decryptor {
    public String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
