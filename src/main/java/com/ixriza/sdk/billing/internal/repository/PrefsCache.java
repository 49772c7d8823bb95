/*
 * Implements the cache contract on SharedPrefUtil, storing each value as a string under its key in
 * a single preferences name. Saves, reads and deletes pass straight through to the helper, and
 * nothing here ever expires.
 */
package com.ixriza.sdk.billing.internal.repository;

import android.content.Context;

import com.ixriza.sdk.component.advert.admob.StringDecoder;
import com.ixriza.sdk.component.util.SharedPrefUtil;

import java.util.Set;

public class PrefsCache implements ICache {

    public static final String PREFS_NAME = StringDecoder.decode("", "");

    public Context context;
    public SharedPrefUtil prefs;

    public PrefsCache(Context context) {
        this.context = context;
        prefs = new SharedPrefUtil(context, StringDecoder.decode("", ""));
    }

    @Override
    public final void delete(String key) {
        prefs.remove(key);
    }

    @Override
    public final String query(String key) {
        return prefs.getString(key);
    }

    @Override
    public Set<String> queryAllKeys() {
        // Returns null when the helper gives no map, which CacheRepository counts as zero keys.
        // getAll is called twice, once for the check and once for the keys.
        return prefs.getAll() == null ? null : prefs.getAll().keySet();
    }

    @Override
    public final void save(String key, String value) {
        prefs.putString(key, value);
    }

    /**
     * Nothing is expired here, so entries stay until they are deleted.
     */
    @Override
    public void autoClear(int days) {

    }
}
