/*
 * Encrypts a transaction serial string through DecryptUtil.aesEncrypt with a 16-byte key and a
 * 16-byte IV. Both are split out of one interleaved 32-byte table each time a call is made. The
 * static aesEncryptSn is the only public entry, and it runs both private extractors on the
 * singleton.
 */
package com.ixriza.sdk.report.base;

import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.core.util.DecryptUtil;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class DecryptSnUtil {
    @NotNull
    public static final DecryptSnUtil INSTANCE = new DecryptSnUtil();

    // Even indices hold the AES key bytes, odd indices the IV bytes.
    @NotNull
    private static final byte[] KEY_IV_BYTES = new byte[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0
    };

    private DecryptSnUtil() {
    }

    @JvmStatic
    @NotNull
    public static final String aesEncryptSn(@NotNull String transactionSN) {
        // Fails fast on a null argument before any table work is done.
        Intrinsics.checkParameterIsNotNull(transactionSN, "transactionSN");
        String enStr =  DecryptUtil.aesEncrypt(transactionSN, INSTANCE.getKeyBytes(), INSTANCE.getIvBytes());
        Intrinsics.checkExpressionValueIsNotNull(enStr, "aesEncrypt(...)");
        return enStr;
    }

    private final byte[] getIvBytes() {
        byte[] ivBytes = new byte[16];

        for(int i = 0; i < 16; i++) {
            // i * 2 + 1 walks the odd slots, so i = 0 reads index 1 and i = 15 reads index 31, the
            // table's last element.
            ivBytes[i] = KEY_IV_BYTES[i * 2 + 1];
        }

        return ivBytes;
    }

    private final byte[] getKeyBytes() {
        byte[] keyBytes = new byte[16];

        for(int i = 0; i < 16; i++) {
            // i * 2 walks the even slots, so i = 15 reads index 30.
            keyBytes[i] = KEY_IV_BYTES[i * 2];
        }

        return keyBytes;
    }
}
