/*
 * Holds the process-wide sd id and persists it. initialize() runs init once, which takes the id
 * from the "OMTSDID" preferences. Unless the SDK type is 3, it then tries older OriginalId stores
 * and the SD-card file keyed by the MD5 of the package name. If the id is still empty, it hands
 * off to the subclass's loadSdId, and any id found is written back through saveSdId. getProvider
 * picks the subclass from the SDK type.
 */
package com.ixriza.sdk.identifier;

import android.content.Context;
import android.text.TextUtils;

import com.ixriza.sdk.component.util.EncryptUtil;
import com.ixriza.sdk.component.util.PrivacyUtil;
import com.ixriza.sdk.component.util.SdCardUtil;
import com.ixriza.sdk.component.util.SharedPrefUtil;

/**
 * sd id 管理
 */
abstract class BaseSdIdProvider {

    protected static final String CACHE_SOURCE = "cache";

    protected static final String ORIGINAL_ID_KEY = "OriginalId";
    private static final String SDID_PREFS_NAME = "OMTSDID";
    private static final String SDID_KEY = "SDID";
    private static final String ORIGINAL_ID_PREFS_NAME = "SdkOriginalId";
    private static final String DATA_REPORTS_PREFS_NAME = "DataReports";
    protected static final String SD_SOURCE = "sd";
    protected static final String UUID_SOURCE = "uuid";
    protected static final String AD_ID_SOURCE = "adid";
    protected static final String ANDROID_ID_SOURCE = "androidid";

    protected volatile String sdId;
    /**
     * Stays "cache" when the id came from preferences or an OriginalId store. It is set to "sd"
     * for the SD card, and by subclasses when they produce an id.
     */
    protected String sourceType = CACHE_SOURCE;
    protected Context context;
    /**
     * True when init read the id from the SD card, so saveSdId does not write it back there.
     */
    private boolean fromSdCard;
    private SharedPrefUtil prefs;

    private static String sdFileKey;
    private static volatile boolean initialized = false;

    private void init() {
        sdId = prefs.getStringOrEmpty(SDID_KEY);
        if (PrivacyUtil.getSdkType(context) != 3) {
            if (TextUtils.isEmpty(sdId)) {
                SharedPrefUtil sp = new SharedPrefUtil(context, ORIGINAL_ID_PREFS_NAME);
                String originalId = sp.getStringOrEmpty(ORIGINAL_ID_KEY);
                if (TextUtils.isEmpty(originalId)) {
                    // The "DataReports" store is checked only when the first store has no
                    // OriginalId.
                    sp = new SharedPrefUtil(context, DATA_REPORTS_PREFS_NAME);
                    originalId = sp.getStringOrEmpty(ORIGINAL_ID_KEY);
                }
                if (!TextUtils.isEmpty(originalId)) {
                    sdId = originalId.toUpperCase();
                }
            }
            if (TextUtils.isEmpty(sdId)) {
                sdId = SdCardUtil.readFromSdWithCheck("", sdFileKey, new SdCardUtil.DefaultEncryptor());
                fromSdCard = !TextUtils.isEmpty(sdId);
                if (fromSdCard) {
                    sourceType = SD_SOURCE;
                }
            }
        }
        if (TextUtils.isEmpty(sdId)) {
            // A subclass may load asynchronously, so sdId can still be empty when initialize
            // returns.
            loadSdId();
        } else {
            saveSdId();
        }
    }

    private void saveToSd() {
        SdCardUtil.saveToSdWithCheckBeforeAndroid10("", sdFileKey, sdId, new SdCardUtil.DefaultEncryptor());
    }

    private void saveToPrefs() {
        prefs.putString(SDID_KEY, sdId);
    }

    public void initialize(Context context) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        // The context is kept on every call, but the flag is static, so init runs at most once per
        // process across all subclasses.
        if (initialized) return;
        sdFileKey = EncryptUtil.md5(context.getPackageName());
        prefs = new SharedPrefUtil(this.context, SDID_PREFS_NAME);
        init();
        initialized = true;
    }

    /**
     * sdid 加载，由于方式不同交给子类实现
     */
    public abstract void loadSdId();

    /**
     * sdid 获取
     */
    public abstract String getSdId();

    public String getCachedSdId() {
        return sdId;
    }

    public String getSource() {
        return sourceType;
    }

    public String readStoredSdId() {
        return prefs.getStringOrEmpty(SDID_KEY);
    }

    public void saveSdId() {
        synchronized (BaseSdIdProvider.this) {
            if (!TextUtils.isEmpty(sdId)) {
                // Every saved copy is uppercase; for example, "abc-1" is stored as "ABC-1".
                sdId = sdId.toUpperCase();
                saveToPrefs();
                if (!fromSdCard) {
                    saveToSd();
                }
            }
        }
    }

    public static BaseSdIdProvider getProvider(Context context) {
        // Types 1 and 3 get their own singletons, and every other value, including unknown ones,
        // gets the asynchronous provider.
        int sdkType = PrivacyUtil.getSdkType(context);
        BaseSdIdProvider sdkAdIdProvider;
        switch (sdkType) {
            case 1:
                sdkAdIdProvider = UuidSdIdSource.getInstance();
                break;
            case 3:
                sdkAdIdProvider = ReadWriteSdIdSource.getInstance();
                break;
            default:
                sdkAdIdProvider = AsyncSdIdProvider.getInstance();
                break;
        }
        return sdkAdIdProvider;
    }
}
