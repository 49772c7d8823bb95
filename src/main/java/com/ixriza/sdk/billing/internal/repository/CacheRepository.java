/*
 * Keeps payment records in several backing stores at once and reports the ones not yet reported.
 * The singleton holds an ordered list of ICache stores filled by init, database first and then SD
 * card. save writes to every store, and query reads them in order and stops at the first non-empty
 * value. Keys are Base64-encoded before they reach a store and values are AES-encrypted, so keys
 * from queryAllKeys must be decoded before they go back through query. init must run before any
 * other call: with an empty list, save does nothing and query returns an empty string.
 */
package com.ixriza.sdk.billing.internal.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ixriza.sdk.billing.BillingReporter;
import com.ixriza.sdk.billing.internal.util.CryptUtil;
import com.ixriza.sdk.billing.internal.util.EnvUtils;
import com.ixriza.sdk.billing.model.PayInfo;
import com.ixriza.sdk.component.advert.admob.StringDecoder;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CacheRepository {

    /**
     * Order matters: query returns the first store's non-empty value, so a database hit hides any
     * SD card copy. Each init call appends another pair of stores.
     */
    public List<ICache> caches = new ArrayList<>(2);

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily without explicit locking.
     */
    public static class SingletonHolder {
        public static final CacheRepository INSTANCE = new CacheRepository();

        public static CacheRepository getInstance() {
            return INSTANCE;
        }
    }

    private CacheRepository() {
    }

    public static CacheRepository getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 让各缓存自动清理 3 天前的数据
     *
     */
    public void autoClearAll() {
        for (ICache cache : caches) {
            cache.autoClear(3);
        }
    }

    /**
     * Reverses encodeBase64, and both sides use the platform default charset, so a key
     * round-trips, e.g. "a" becomes "YQ==" and back.
     */
    public final String decodeBase64(String str) {
        return new String(Base64.decode(str, Base64.NO_WRAP));
    }

    public final String encodeBase64(String str) {
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Null or empty input returns an empty string, so a key missing from every store decrypts to
     * "" instead of failing. The test environment uses separate routines.
     */
    public final String decrypt(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        return !EnvUtils.isTest() ? CryptUtil.aesDecrypt(raw) : CryptUtil.aesDecryptForTest(raw);
    }

    public void delete(String key) {
        for (ICache cache : caches) {
            cache.delete(encodeBase64(key));
        }
    }

    public final String encrypt(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        return !EnvUtils.isTest() ? CryptUtil.aesEncrypt(raw, StringDecoder.decode("", "")) : CryptUtil.aesEncryptForTest(raw, StringDecoder.decode("", ""));
    }

    public void init(Context context) {
        caches.add(new DatabaseCache(context));
        caches.add(new SdCardCache(context));
    }

    public String query(String key) {
        // Each store is asked with the Base64 key. For example, if the database returns empty and
        // the SD card returns ciphertext, that ciphertext is decrypted and returned. If every
        // store misses, result stays empty and decrypt gives "".
        String result = "";
        for (ICache cache : caches) {
            String encryptedKey = encodeBase64(key);
            result = cache.query(encryptedKey);
            if (!TextUtils.isEmpty(result)) {
                break;
            }
        }
        return decrypt(result);

    }

    public void reportPendingPayments() {
        // The set merges keys from both stores, so an order saved in both is processed and
        // reported once.
        Set<String> encryptedKeys = new HashSet<>();
        for (ICache cache : caches) {
            Set<String> items = cache.queryAllKeys();
            LogUtil.e(cache.getClass().getName() + StringDecoder.decode("", "") + (items == null ? 0 : items.size()));
            if (items != null) {

                for (String key : items) {
                    LogUtil.e(StringDecoder.decode("", "") + key);
                    encryptedKeys.add(key);
                }
            }
        }
        if (encryptedKeys.size() > 0) {
            Iterator<String> iterator = encryptedKeys.iterator();
            // count starts as the number of distinct keys. Reported orders are removed below, so
            // later it counts unreported orders plus any key whose value did not parse into a
            // PayInfo.
            int count = encryptedKeys.size();
            Map<String, PayInfo> map = new HashMap<>(2 * count);
            while (iterator.hasNext()) {
                String encryptedKey = iterator.next();
                String originKey = decodeBase64(encryptedKey);
                String encryptedValue = query(originKey);
                PayInfo payInfo = GsonUtil.fromJsonStr(encryptedValue, PayInfo.class);
                // A value that fails to parse keeps its key in the set but never enters the map,
                // so it is not reported.
                if (payInfo != null) {
                    boolean reported = payInfo.isReported();
                    if (reported) {
                        // 已上报的订单不计入待上报数量
                        iterator.remove();
                    } else {
                        map.put(originKey, payInfo);
                    }
                }
            }
            for (Map.Entry<String, PayInfo> entry : map.entrySet()) {
                // This gives the same value for every entry, because the set no longer changes in
                // this loop; it is sent with each report.
                count = encryptedKeys.size();
                Map<String, Object> params = new HashMap<>(15);
                String gameOrderSn = entry.getKey();
                params.put(StringDecoder.decode("", ""), gameOrderSn);
                PayInfo payInfo = entry.getValue();
                params.put(StringDecoder.decode("", ""), payInfo.getPayChannel());
                params.put(StringDecoder.decode("", ""), payInfo.getGameOrderSn());
                params.put(StringDecoder.decode("", ""), payInfo.getGoodsId());
                params.put(StringDecoder.decode("", ""), payInfo.getGoodsAmount());
                params.put(StringDecoder.decode("", ""), payInfo.getProductId());
                params.put(StringDecoder.decode("", ""), payInfo.getPaidAmount());
                params.put(StringDecoder.decode("", ""), count);
                // The order is marked reported and written back to every store only on success. A
                // failed report leaves it unreported for the next call. The write-back also
                // refreshes the database row's write time.
                BillingReporter.reportKafka(StringDecoder.decode("", ""), params, payInfo, new BillingReporter.Callback() {
                    @Override
                    public void onSuccess() {
                        payInfo.report();
                        CacheRepository.this.save(gameOrderSn, GsonUtil.toJsonStr(payInfo));
                    }
                });
            }
        }
    }

    public void save(String key, String value) {
        String[] items = new String[]{key, value};
        for (ICache cache : caches) {
            cache.save(encodeBase64(items[0]), encrypt(items[1]));
        }
    }

    /**
     * Writes only the first DatabaseCache in the list and leaves the SD card copy untouched.
     */
    public void saveToDatabase(String key, String value) {
        String[] items = new String[]{key, value};
        for (ICache cache : caches) {
            if (cache instanceof DatabaseCache) {
                cache.save(encodeBase64(items[0]), encrypt(items[1]));
                break;
            }
        }
    }
}
