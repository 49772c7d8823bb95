/*
 * Hashes strings to hexadecimal digests: lowercase MD5 through two encoders, and uppercase
 * HMAC-SHA256. Each method catches any failure, prints it and returns "", so an empty result means
 * no digest was computed.
 */
package com.ixriza.sdk.report.ctk;

import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DigestUtil {
    /**
     * 十六进制下数字到字符的映射数组
     */
    private final static char[] hexDigits = { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex chars. OR-ing 0x100 forces three hex digits and
     * substring(1, 3) keeps the last two, which preserves a leading zero: byte 0x0A gives "10a"
     * and then "0a".
     */
    public static String md5Utf8(String originStr) {
        String finalStr = "";
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(originStr.getBytes("UTF-8"));
            byte s[] = m.digest();
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < s.length; i++) {
                result.append(Integer.toHexString((0x000000FF & s[i]) | 0x100).substring(1, 3));
            }
            finalStr = result.toString();
        } catch (Exception e) {
            e.printStackTrace();

        }

        return finalStr;
    }


    public static String md5Hex(String originStr) {
        String resultString = "";
        try {
            // Uses the platform default charset, so for non-ASCII input the result matches md5Utf8
            // only where that default is UTF-8.
            byte[] btInput = originStr.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();

            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The mask after the unsigned shift drops the byte's sign extension: byte -1 gives
                // 15 for both nibbles, "ff".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            resultString = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * 使用hmac256对明文计算签名
     *
     * @param content   明文
     * @param secretKey 密钥
     * @return 签名并转为大写的16进制字符串
     */
    public static String hmacSha256Hex(String content, String secretKey) {
        // Encodes both key and content as UTF-8 and returns 64 uppercase hex chars, using the same
        // two-digit step as md5Utf8.
        String signature = "";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret = new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA256");
            mac.init(secret);
            byte[] digest = mac.doFinal(content.getBytes("UTF-8"));
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                result.append(Integer.toHexString((0x000000FF & digest[i]) | 0x100).substring(1, 3));
            }
            signature = result.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

}
