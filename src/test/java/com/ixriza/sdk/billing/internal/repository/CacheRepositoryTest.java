/*
 * Checks the two billing ciphers. CacheRepository's encrypt and decrypt must turn order JSON into
 * different opaque text on each call and restore it exactly. CryptUtil's XOR must change the bytes
 * and undo itself when applied twice.
 */
package com.ixriza.sdk.billing.internal.repository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.ixriza.sdk.billing.internal.util.CryptUtil;
import com.ixriza.sdk.billing.model.OrderCache;
import com.ixriza.sdk.billing.model.PayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The order cache's cipher: the billing crypto library (its JNI stand-in) in a release build. */
@RunWith(RobolectricTestRunner.class)
public class CacheRepositoryTest {
    @Test
    public void anOrderIsStoredEncryptedAndReadsBackAsGiven() {
        PayInfo payInfo = new PayInfo();
        payInfo.setProductId("gem_100");
        payInfo.setGameOrderSn("sn-1");
        String json = OrderCache.toJson(payInfo);
        CacheRepository cache = CacheRepository.getInstance();

        String sealed = cache.encrypt(json);
        assertFalse(sealed.isEmpty());
        // The product id must not show through; plain or merely encoded JSON would fail here.
        assertFalse(sealed.contains("gem_100"));
        // a fresh IV each time: the same order never gives the same cipher text
        assertNotEquals(sealed, cache.encrypt(json));
        // Only the first cipher text is decrypted; the second is used just for the inequality
        // check.
        assertEquals(json, cache.decrypt(sealed));
    }

    @Test
    public void theAccountBindingXorUndoesItself() {
        byte[] binding = "1:2:uid:3:goods:0.99".getBytes(StandardCharsets.UTF_8);
        // The same call both seals and opens, so a second pass with the same key must restore the
        // input.
        byte[] once = CryptUtil.xorEncryptForByte(binding);
        assertFalse(java.util.Arrays.equals(binding, once));
        assertArrayEquals(binding, CryptUtil.xorEncryptForByte(once));
    }
}
