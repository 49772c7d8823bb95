package com.ixriza.sdk.component.cryptoutil;

import android.content.Context;

import com.ixriza.sdk.component.util.EncryptUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs with the app key handed to the daemon at start-up, and encrypts the user centre's packets
 * with it: AES/CBC/PKCS5 under the MD5 of the key, a random IV before the cipher text, as Base64.
 */
public final class SignUtil {
  private static final int IV_SIZE = 16;
  private static volatile byte[] appKey = new byte[0];

  private SignUtil() {
  }

  public static void init(Context context, byte[] key) {
    appKey = key == null ? new byte[0] : key.clone();
  }

  public static String getOriginAppKey() {
    return new String(appKey, StandardCharsets.UTF_8);
  }

  /** The MD5 of the data followed by the app key, as 32 lower-case hex digits. */
  public static String signWithAppKey(String data) {
    return EncryptUtil.md5(data + getOriginAppKey());
  }

  public static void httpSign(Context context, String httpLine, boolean isPost,
      Map<String, Object> formData) {
    formData.put("sign", signWithAppKey(httpLine));
  }

  public static String encryptPacketForUC(String origin) throws GeneralSecurityException {
    byte[] iv = new byte[IV_SIZE];
    new SecureRandom().nextBytes(iv);
    byte[] body = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(origin.getBytes(StandardCharsets.UTF_8));
    byte[] packet = Arrays.copyOf(iv, IV_SIZE + body.length);
    System.arraycopy(body, 0, packet, IV_SIZE, body.length);
    return Base64.getEncoder().encodeToString(packet);
  }

  public static String decryptPacketForUC(String origin) throws GeneralSecurityException {
    byte[] packet = Base64.getDecoder().decode(origin.trim());
    byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(packet, IV_SIZE))
        .doFinal(packet, IV_SIZE, packet.length - IV_SIZE);
    return new String(plain, StandardCharsets.UTF_8);
  }

  private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
    byte[] key = MessageDigest.getInstance("MD5").digest(appKey);
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
    return cipher;
  }
}
