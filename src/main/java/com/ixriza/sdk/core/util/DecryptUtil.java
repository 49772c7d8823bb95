package com.ixriza.sdk.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 with the caller's key and IV, the cipher text as Base64 (report bodies, order
 * numbers, the web pages' aesEncrypt/aesDecrypt calls). decrypt(String) stands behind hidden
 * strings and hands its input back undecoded.
 */
public final class DecryptUtil {

    private DecryptUtil() {
    }

    public static String decrypt(String text) {
        return text;
    }

    public static String aesEncrypt(String content, byte[] key, byte[] iv) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static byte[] aesDecrypt(String base64Content, byte[] key, byte[] iv) {
        try {
            return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(base64Content, Base64.NO_WRAP));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
