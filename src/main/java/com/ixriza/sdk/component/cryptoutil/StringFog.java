/*
 * Decrypts a Base64-encoded payload with a Base64-encoded key by decoding both to bytes and
 * passing them to one shared Decryptor instance.
 */
package com.ixriza.sdk.component.cryptoutil;

import com.github.megatronking.stringfog.Base64;
import com.ixriza.sdk.component.advert.admob.Decryptor;

public final class StringFog {
  private static final Decryptor IMPL = new Decryptor();

  public static String decrypt(String data, String key) {
    return IMPL.decrypt(Base64.decode(data, 0), Base64.decode(key, 0));
  }
}
