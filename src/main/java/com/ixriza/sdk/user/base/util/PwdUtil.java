/*
 * Turns a raw password into a lowercase hex string. It places the password between two string
 * resources, read through IxriZaCore's application context, and runs the digest twice. The result
 * depends on both resources, so changing either one changes every derived value.
 */
package com.ixriza.sdk.user.base.util;

import android.util.Log;

import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

import java.security.MessageDigest;

public class PwdUtil {
    /**
     * The inner digest's hex text, not its bytes, is fed to the outer digest; if the inner call
     * fails it returns the empty string, which is then digested.
     */
    public static String encryptSDKPwd(String raw) {
        return MD5(MD5(IxriZaCore.getApplicationContext().getString(R.string.en_word_one)
                + raw + IxriZaCore.getApplicationContext().getString(R.string.en_word_two)));
    }

    /**
     * Digests the platform-default-charset bytes of s with the algorithm named by the decrypted
     * string and returns hex text twice as long as the digest; any exception, including a null s,
     * returns the empty string.
     */
    private static String MD5(String s) {
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',  '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            byte[] btInput = s.getBytes();
            // 获得摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance(StringFog.decrypt("", ""));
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
                // The byte is sign-extended to int before the shift, so the 0x0f mask is needed:
                // for byte -81 (0xAF) the high nibble gives 'a' and the low nibble gives 'f'.
                str[k++] = hexDigits[byte0 >>> 4 & 0x0f];
                str[k++] = hexDigits[byte0 & 0x0f];
            }
            return new String(str);
        }catch (Exception e){
            LogUtil.e(Log.getStackTraceString(e));
            return "";
        }
    }
}
