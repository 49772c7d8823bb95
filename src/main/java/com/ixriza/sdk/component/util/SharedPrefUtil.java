package com.ixriza.sdk.component.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over SharedPreferences. Every write uses commit.
 */
public class SharedPrefUtil {

    private SharedPreferences prefs;

    public SharedPrefUtil(Context context, String name) {
        // Defaults to MODE_PRIVATE.
        this(context, name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    /**
     * 同步获取数据
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * 同步写数据
     */
    public void putString(String key, String value) {
        // commit writes synchronously and returns only after the write has finished.
        prefs.edit().putString(key, value).commit();
    }

    /**
     * 获取 Float 数据，默认返回 -1
     */
    public float getFloatOrDefault(String key) {
        // The -1 default cannot be told apart from a stored -1. Use contains to distinguish them.
        return getFloat(key, -1);
    }

    /**
     * 获取 Integer 数据，默认返回 -1
     */
    public int getIntOrDefault(String key) {
        return getInt(key, -1);
    }

    /**
     * 获取 Long 数据，默认返回 -1
     */
    public long getLongOrDefault(String key) {
        return getLong(key, -1);
    }

    /**
     * 获取 String 数据，默认返回 ""
     */
    public String getStringOrEmpty(String key) {
        // A missing key returns "", never null.
        return getString(key, "");
    }

    /**
     * 移除数据
     */
    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public SharedPrefUtil(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).commit();
    }

    public boolean getBoolean(String key, boolean value) {
        return prefs.getBoolean(key, value);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void clear() {
        prefs.edit().clear().commit();
    }

    /**
     * 获取布尔值，默认为false
     */
    public boolean getBooleanOrFalse(String key) {
        return getBoolean(key, false);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Writes made through the returned object bypass this class's commit calls.
     */
    public java.util.Map<String, ?> getAll() {
        return getPrefs().getAll();
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }
}
