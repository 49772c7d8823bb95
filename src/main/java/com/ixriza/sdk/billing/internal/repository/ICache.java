/*
 * Defines the contract for the stores CacheRepository writes to: string values by key, a listing
 * of all keys, and age-based cleanup measured in days.
 */
package com.ixriza.sdk.billing.internal.repository;

import com.ixriza.sdk.component.advert.admob.StringDecoder;

import java.util.Set;

interface ICache {
    String PAY = StringDecoder.decode("", "");
    String TABLE = StringDecoder.decode("", "");

    void autoClear(int days);

    void delete(String key);

    String query(String key);

    Set<String> queryAllKeys();

    void save(String key, String value);
}
