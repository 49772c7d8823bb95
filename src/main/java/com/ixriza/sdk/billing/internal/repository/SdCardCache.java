/*
 * Keeps each entry as a file named by its key under a per-package directory on shared storage,
 * reading and writing through SdCardUtil. Reads, writes and deletes run only when
 * isStorageAvailable holds. Otherwise query returns an empty string and save and delete do
 * nothing.
 */
package com.ixriza.sdk.billing.internal.repository;

import android.content.Context;
import android.os.Build;

import com.ixriza.sdk.component.advert.admob.StringDecoder;
import com.ixriza.sdk.component.permission.PermissionUtil;
import com.ixriza.sdk.component.util.EncryptUtil;
import com.ixriza.sdk.component.util.SdCardUtil;

import java.io.File;
import java.util.Set;

public class SdCardCache implements ICache {

    public Context context;

    public String cacheDir;

    public SdCardCache(Context context) {
        this.context = context;
        // SD 卡上的缓存目录，由包名 md5 生成
        cacheDir = EncryptUtil.md5(context.getPackageName() + StringDecoder.decode("", "")) + File.separator + StringDecoder.decode("", "");
    }

    public final boolean isStorageAvailable() {
        // True only below Android 10 (API 29) and while the permission is granted, so on newer
        // devices reads, writes and deletes are skipped.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && PermissionUtil.isPermissionGranted(context, StringDecoder.decode("", ""));
    }

    @Override
    public final void delete(String key) {
        if (isStorageAvailable()) {
            SdCardUtil.deleteFromSd(cacheDir, key);
        }
    }

    @Override
    public final String query(String key) {
        if (isStorageAvailable()) {
            String result = SdCardUtil.readFromSd(cacheDir, key, null);
            return result;
        }
        return "";
    }

    @Override
    public Set<String> queryAllKeys() {
        // Lists file names without checking isStorageAvailable, unlike the other operations.
        return SdCardUtil.getAllFileNamesFromSd(cacheDir);
    }

    @Override
    public final void save(String key, String value) {
        if (isStorageAvailable()) {
            SdCardUtil.saveToSd(cacheDir, key, value, null);
        }
    }

    @Override
    public void autoClear(int days) {
    }
}
