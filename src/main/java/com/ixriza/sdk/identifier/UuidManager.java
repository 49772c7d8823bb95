/*
 * Keeps one install UUID per process. It looks the UUID up in memory, then in the "OMTUUID"
 * preferences, then in an SD-card file, and generates a new one only when all are empty; a value
 * read from the SD card or newly generated is saved to preferences. init must run before getUuid
 * because init creates the preference store, and it also mirrors the current UUID to the SD card.
 */
package com.ixriza.sdk.identifier;

import android.content.Context;
import android.text.TextUtils;

import com.ixriza.sdk.component.util.SdCardUtil;
import com.ixriza.sdk.component.util.SharedPrefUtil;

import java.util.UUID;

public class UuidManager {

    private static volatile UuidManager instance;
    private static final String UUID_PREFS_NAME = "OMTUUID";
    private static final String UUID_KEY = "UUID";
    public static final String SD_FILE_KEY = "ef7c876f00f3acddd00fa671f52d0b1f";
    private SharedPrefUtil prefs;
    private volatile String uuid; //memory cache

    private UuidManager() {
    }

    public static UuidManager getInstance() {
        if (instance == null) {
            synchronized (UuidManager.class) {
                if (instance == null) {
                    instance = new UuidManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        prefs = new SharedPrefUtil(context.getApplicationContext(), UUID_PREFS_NAME);
        //将uuid缓存到sd卡，一起备份
        SdCardUtil.saveToSdWithCheckBeforeAndroid10("", SD_FILE_KEY, getUuid(), new SdCardUtil.DefaultEncryptor());
    }

    /**
     * Synchronized so that two first calls cannot each generate a different UUID.
     */
    public synchronized String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = prefs.getStringOrEmpty(UUID_KEY);
            if (TextUtils.isEmpty(uuid)) {
                uuid = SdCardUtil.readFromSdWithCheck("", SD_FILE_KEY, new SdCardUtil.DefaultEncryptor());
                if (TextUtils.isEmpty(uuid)) {
                    //生成新的uuid
                    uuid = generateUuid();
                    prefs.putString(UUID_KEY, uuid);
                } else {
                    //将从sd卡中读取的uuid缓存到本地sp
                    prefs.putString(UUID_KEY, uuid);
                }
            }
        }
        return uuid;
    }

    public String getCachedUuid() {
        // Null until getUuid has run.
        return uuid;
    }

    private synchronized String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
