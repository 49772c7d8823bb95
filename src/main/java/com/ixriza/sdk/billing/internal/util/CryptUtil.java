/*
 * Encrypts, decrypts and Base64-wraps strings for billing, mostly through native XOR and AES
 * routines loaded from a library when the class initializes. The Java helpers turn strings into
 * bytes, call a native routine, and convert the result to Base64 or text. Two test variants run
 * AES in Java, with the key, IV, algorithm and transformation taken from StringResolver, instead
 * of calling native code. Failures are absorbed: the two AES decrypt helpers return null on an
 * exception, and the other helpers return an empty string. A separate helper sends a three-field
 * info event through BillingReporter.
 */
package com.ixriza.sdk.billing.internal.util;

import android.text.TextUtils;
import android.util.Base64;

import com.ixriza.sdk.billing.BillingReporter;
import com.ixriza.sdk.component.advert.admob.StringResolver;
import com.ixriza.sdk.component.logger.IxriZaLogger;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptUtil {

    static{
        // A failed load is only logged, so the class still initializes; each native method then
        // throws UnsatisfiedLinkError when it is called.
        try {
            System.loadLibrary(StringResolver.resolve("", ""));
        } catch (UnsatisfiedLinkError e) {
            IxriZaLogger.logError(StringResolver.resolve("", ""), e);
            e.printStackTrace();
        }
    }

    public native static byte[] xorEncryptForByte(byte[] content);

    public native static byte[] aesEncryptForByte(byte[] content, String orderid);

    public native static byte[] aesDecryptForByte(byte[] base64Content);

    /**
     * Decodes NO_WRAP Base64, decrypts natively and builds text with the platform default charset.
     * Empty input or a null native result gives "", while any Throwable, such as bad Base64 or an
     * UnsatisfiedLinkError, gives null.
     */
    public static String aesDecrypt(String base64Content) {
        if (TextUtils.isEmpty(base64Content)) {
            return "";
        }

        try {
            byte[] content = Base64.decode(base64Content, Base64.NO_WRAP);
            byte[] decrypted = aesDecryptForByte(content);

            if (decrypted != null) {
                return new String(decrypted);
            } else {
                return "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String aesDecryptForTest(String base64Content) {
        if (TextUtils.isEmpty(base64Content)) {
            return "";
        }
        try {
            String KEY = StringResolver.resolve("", "");
            String IV = StringResolver.resolve("", "");
            // Flag 2 is Base64.NO_WRAP and mode 2 below is Cipher.DECRYPT_MODE. The key and IV are
            // the UTF-8 bytes of the resolved strings, so a length the cipher rejects makes init
            // throw and the method return null.
            byte[] encrypted1 = Base64.decode(base64Content, 2);
            SecretKeySpec keyspec = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), StringResolver.resolve("", ""));
            IvParameterSpec ivspec = new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance(StringResolver.resolve("", ""));
            cipher.init(2, keyspec, ivspec);
            byte[] original = cipher.doFinal(encrypted1);
            return new String(original, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The plain bytes use the platform default charset and are passed with orderid to the native
     * routine. The output is NO_WRAP Base64, and any Throwable yields "".
     */
    public static String aesEncrypt(String contentStr, String orderid) {
        if (TextUtils.isEmpty(contentStr)) return "";
        try {
            byte[] content = contentStr.getBytes();
            byte[] encrypted = aesEncryptForByte(content, orderid);

            String base64 = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            return base64;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String aesEncryptForTest(String rawStr, String orderid) {
        if (TextUtils.isEmpty(rawStr)) return "";
        try {
            String KEY = StringResolver.resolve("", "");
            String IV = StringResolver.resolve("", "");
            SecretKeySpec keyspec = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), StringResolver.resolve("", ""));
            IvParameterSpec ivspec = new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance(StringResolver.resolve("", ""));
            // Mode 1 is Cipher.ENCRYPT_MODE, and flag 2 below is Base64.NO_WRAP, which matches
            // what aesDecryptForTest decodes.
            cipher.init(1, keyspec, ivspec);
            byte[] encrypted = cipher.doFinal(rawStr.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, 2);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Puts action, detail and msg under three resolved keys and sends them as one info report;
     * null values are stored as given, since HashMap accepts them.
     */
    public static void reportInfo(String action, String detail, String msg) {
        Map extras = new HashMap<>(4);
        extras.put(StringResolver.resolve("", ""), action);
        extras.put(StringResolver.resolve("", ""), detail);
        extras.put(StringResolver.resolve("", ""), msg);
        BillingReporter.reportInfo(StringResolver.resolve("", ""), extras);
    }


    /**
     * Base64-decodes the input and passes the bytes through the same native routine that
     * xorEncryptWithBase64 uses, then builds text with the resolved charset; any Exception gives
     * "".
     */
    public static String xorDecryptWithBase64(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return "";
        }

        try {
            byte[] arrayOfByte = Base64.decode(paramString, Base64.NO_WRAP);
            byte[] arrayOfByte2 = xorEncryptForByte(arrayOfByte);
            return new String(arrayOfByte2, StringResolver.resolve("", ""));
        } catch(Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * limit bounds both the input's character count and the Base64 output length, and exceeding
     * either returns "". Example: with limit 8, if the native routine returns 6 bytes, Base64
     * gives 8 characters and passes; 7 bytes would give 12 characters and return "".
     */
    public static String xorEncryptWithBase64(String paramString,int limit) {
        if (TextUtils.isEmpty(paramString)) {
            return "";
        }
        if(paramString.length()>limit){
            return "";
        }

        byte[] arrayOfByte1;
        try {
            arrayOfByte1 = paramString.getBytes(StringResolver.resolve("", ""));
            byte[] arrayOfByte2 = xorEncryptForByte(arrayOfByte1);
            String str = Base64.encodeToString(arrayOfByte2, Base64.NO_WRAP);
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            if(str.length()>limit){
                return "";
            }
            return str;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

}
