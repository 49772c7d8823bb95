/*
 * Encrypts and decrypts strings with single DES and passes ciphertext around as lowercase hex
 * text. encrypt turns UTF-8 text into cipher bytes and then into hex, and decrypt reverses both
 * steps. getIK assembles a key string from a fixed character table and caches it for later calls.
 */
package com.ixriza.sdk.report.base.v2.base.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

    private static String cachedKey;

    // Placeholder key characters
    private static final int[] KEYLIST = {0x43, 0x48, 0x41, 0x4e, 0x47, 0x45, 0x5f, 0x4d, 0x45, 0x5f, 0x4b, 0x45, 0x59, 0x5f,0x56, 0x41, 0x4c,
            0x55, 0x45};

    /**
     * Each byte becomes exactly two lowercase hex digits. For example, -1 is shifted to 255 and
     * written "ff", and 10 gets a leading zero to give "0a".
     */
    private static String binToHex(byte[] data) {
        StringBuffer sb = new StringBuffer("");
        int num = 0;
        for (int i = 0; i < data.length; i++) {
            num = (int) data[i];
            if (num < 0) {
                num += 256;
            }
            if (num < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(num));
        }
        return sb.toString();
    }

    /**
     * Catches any exception, such as bad hex or a wrong key, and then returns the empty string, so
     * a failure looks the same as an empty plaintext to the caller.
     */
    public static String decrypt(String key, String hex) {
        String decrypt = "";
        try {
            byte[] src = hexToBin(hex);
            byte[] data = desDecrypt(key, src);
            decrypt = new String(data, "utf8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt;
    }

    /**
     * The key's UTF-8 bytes go into DESKeySpec, which uses the first 8 bytes and throws
     * InvalidKeyException if there are fewer. Encryption and decryption both request the same
     * "DES" transformation, so they share the provider's default mode and padding.
     */
    private static byte[] desDecrypt(String key, byte[] src) throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] rawKey = key.getBytes("utf8");
        DESKeySpec dks = new DESKeySpec(rawKey);

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, securekey, random);

        return cipher.doFinal(src);
    }

    private static byte[] desEncrypt(String key, byte[] src) throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] rawKey = key.getBytes("utf8");
        DESKeySpec dks = new DESKeySpec(rawKey);

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, securekey, random);

        return cipher.doFinal(src);
    }

    /**
     * Unlike decrypt, this method lets any failure propagate to the caller.
     */
    public static String encrypt(String key, String source) throws Exception {
        byte[] data = source.getBytes("utf8");
        byte[] encryptedData = desEncrypt(key, data);
        return binToHex(encryptedData);
    }

    /**
     * Builds the key by casting each KEYLIST entry to a char. A null or empty cache triggers the
     * build, so the loop runs only until the first result is stored.
     */
    public static String getIK() {
        if (TextUtils.isEmpty(cachedKey)) {
            StringBuilder builder = new StringBuilder();
            for (int val : KEYLIST) {
                builder.append((char) val);
            }
            cachedKey = builder.toString();
        }

        return cachedKey;
    }

    /**
     * Expects an even-length hex string; an odd length makes charAt(i + 1) throw, and decrypt
     * catches that exception.
     */
    private static byte[] hexToBin(String hex) {
        int my;
        byte result[] = null;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        for (int i = 0; i < hex.length(); i += 2) {
            my = Integer.parseInt("" + hex.charAt(i) + hex.charAt(i + 1), 16);
            // Each pair parses to a value from 0 to 255 and subtracting 256 makes it negative,
            // while write keeps only the low 8 bits. For example, "ff" gives 255, then -1, which
            // is stored as the byte 0xff.
            my -= 256;
            if (my < 0) {
                buffer.write(my);
            } else {
                buffer.write((char) Integer.parseInt("" + hex.charAt(i) + hex.charAt(i + 1), 16));
            }
        }
        result = buffer.toByteArray();
        return result;
    }
}
