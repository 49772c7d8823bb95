/*
 * Keeps a local database of countries and their mobile area codes in step with the server and
 * answers lookups from it. A process-wide singleton owns a single-thread executor and a
 * preferences store. initData seeds the database from a bundled JSON asset when it is empty.
 * requestRemoteCountries downloads a new list only when the server config reports a country
 * version different from the stored one, then writes the list and the new version on that
 * executor. Lookups open the database, search by region code and close it again; getDefaultCountry
 * falls back from the saved selection to the server's current region and then to the database
 * default.
 */
package com.ixriza.sdk.user.base.country;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import net.sourceforge.pinyin4j.PinyinHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixriza.sdk.component.http.IAsyncObservableGenerator;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.core.serverconfig.ServerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;
import com.ixriza.sdk.core.util.ThreadPool;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.country.db.CountryDBManager;
import com.ixriza.sdk.user.base.http.UserBaseApiServiceFactory;
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class CountryManager {
    private static String SP_NAME = StringFog.decrypt("", "");

    private static String SP_KEY_COUNTRY_VERSION = StringFog.decrypt("", "");

    private static String SP_KEY_COUNTRY_SELECT_LAST = StringFog.decrypt("", "");

    /**
     * Seeding and remote updates are queued here so they run one after another, never at once; the
     * lookup methods do not use it and run on the caller's thread.
     */
    private ExecutorService singleThreadExecutor;
    /**
     * Holds both the last applied country version and the last selected region code.
     */
    private SharedPrefUtil sharedPrefUtil;

    /**
     * Needs the core application context to be ready, because the preferences store is built from
     * it here.
     */
    private CountryManager() {
        singleThreadExecutor = ThreadPool.newSingleThreadExecutor(StringFog.decrypt("", ""));
        sharedPrefUtil = new SharedPrefUtil(IxriZaCore.getApplicationContext(), SP_NAME);

    }

    /**
     * Holder idiom: INSTANCE is built on the first access to this class, and JVM class
     * initialisation makes concurrent first calls still construct only one instance.
     */
    public static final class SingletonHolder {
        private static final CountryManager INSTANCE = new CountryManager();

        private SingletonHolder() {
        }

        public static CountryManager getInstance() {
            return INSTANCE;
        }
    }

    public static CountryManager getInstance() {
        return CountryManager.SingletonHolder.getInstance();
    }

    /**
     * Seeds only when the table is empty, so a database already updated from the server is not
     * overwritten by the bundled asset. The work is queued, so lookups made before it finishes can
     * find nothing.
     */
    public void initData(final Context context) {
        // The Thread is only used as a Runnable: the executor calls its run method on its own
        // worker, so this thread is never started itself.
        Thread initDataThread = ThreadPool.newNamedThread(StringFog.decrypt("", ""), new Runnable() {
            @Override
            public void run() {
                CountryDBManager mgr = CountryDBManager.getInstance();
                try {
                    mgr.openDatabase();
                    if (mgr.isEmpty()) {
                        List<CountryMobileAreaCodeInfo> data = CountryManager.getInstance().loadCountryFromAssets(context);
                        mgr.initData(data);
                    }
                } catch (Exception e) {
                    LogUtil.e(Log.getStackTraceString(e));
                } finally {
                    // Closing in finally keeps open and close paired even when reading the asset
                    // or inserting fails.
                    mgr.closeDatabase();
                }
            }
        });
        singleThreadExecutor.execute(initDataThread);
    }

    /**
     * Parses a bundled JSON array into the model list with Gson; returns null for a null context
     * or on any read or parse failure, so callers must check the result.
     */
    public List<CountryMobileAreaCodeInfo> loadCountryFromAssets(Context context) {
        List<CountryMobileAreaCodeInfo> codeInfoList = null;
        if (context == null) {
            return null;
        }
        InputStreamReader isr = null;
        try {
            InputStream is = context.getAssets().open(StringFog.decrypt("", ""));
            isr = new InputStreamReader(is);
            codeInfoList = new Gson().fromJson(isr, new TypeToken<List<CountryMobileAreaCodeInfo>>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        } finally {
            if (null != isr) {
                try {
                    // Closing the reader also closes the asset stream it wraps.
                    isr.close();
                } catch (IOException e) {
                    LogUtil.e(Log.getStackTraceString(e));
                }
            }
        }
        return codeInfoList;
    }

    /**
     * Version gate: with stored "3" and server "4" the request is sent; with "4" and "4", or an
     * empty server version, it returns without network traffic.
     */
    public void requestRemoteCountries() {

        final ServerConfig serverConfig = ServerConfigManager.getInstance().getServerConfig();
        final String currVersion = serverConfig.getCountryVersion();

        String oldVersion = sharedPrefUtil.getString(SP_KEY_COUNTRY_VERSION, StringFog.decrypt("", ""));
        if (TextUtils.isEmpty(currVersion) || TextUtils.equals(oldVersion, currVersion)) {
            return;
        }

        IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                // The request body is built from an empty parameter map.
                HashMap<String, Object> params = new HashMap<>();
                return UserBaseApiServiceFactory.getUserBaseApiService()
                        .getCountries(SdkRequestBodyFactory.createRequestBodyForUC(params));
            }
        }, new SdkHttpResultObserver() {
            @Override
            public void onSuccess(String result) {

                //有可能解析错误，所以需要catch
                try {
                    // Empty responses, and responses equal to the decrypted constant, are treated
                    // as carrying no data.
                    if (!TextUtils.isEmpty(result) && !StringFog.decrypt("", "").equals(result)) {
                        final List<CountryMobileAreaCodeInfo> list = new Gson().fromJson(result
                                , new TypeToken<List<CountryMobileAreaCodeInfo>>() {
                                }.getType());

                        // A null or empty list leaves both the database and the stored version
                        // unchanged, so the next call downloads again.
                        if (list != null && list.size() != 0) {
                            Thread maintainCountriesThread = ThreadPool.newNamedThread(StringFog.decrypt("", ""), new Runnable() {
                                @Override
                                public void run() {
                                    CountryDBManager mgr = CountryDBManager.getInstance();
                                    try {
                                        mgr.openDatabase();
                                        mgr.maintainCountries(list);
                                        // The version is stored only after maintainCountries
                                        // returns normally, so a failed write keeps the old
                                        // version and the next request retries.
                                        sharedPrefUtil.putString(SP_KEY_COUNTRY_VERSION, currVersion);
                                    } catch (Exception e) {
                                        LogUtil.e(Log.getStackTraceString(e));
                                    } finally {
                                        mgr.closeDatabase();
                                    }
                                }
                            });
                            singleThreadExecutor.execute(maintainCountriesThread);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are reported through the logger with the raw response and the
                    // stack trace instead of being rethrown; failures inside the queued task are
                    // logged there instead.
                    Map<String, String> extras = new HashMap<>();
                    extras.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                    extras.put(StringFog.decrypt("", ""), result);
                    extras.put(StringFog.decrypt("", ""), Log.getStackTraceString(e));
                    IxriZaLogger.logInfo(StringFog.decrypt("", "")
                            , StringFog.decrypt("", "")
                            , extras);
                }
            }
        });
    }

    /**
     * Only a non-empty region code is saved; getCacheCountry and getDefaultCountry read it back
     * from the same preferences name through the shared field.
     */
    public void saveLastSelectCountry(CountryMobileAreaCodeInfo countryInfo) {
        if (countryInfo != null && !TextUtils.isEmpty(countryInfo.getRegionCode())) {
            try {
                SharedPrefUtil pref = new SharedPrefUtil(IxriZaCore.getApplicationContext(), SP_NAME);
                pref.putString(SP_KEY_COUNTRY_SELECT_LAST, countryInfo.getRegionCode());
            } catch (Exception e) {
                LogUtil.e(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Returns one initial for grouping. In the China build the first character maps to its first
     * Hanyu Pinyin reading upper-cased, so a character read "zhong1" gives "Z"; a character with
     * no reading is returned as is, without upper-casing. Otherwise the first character is
     * upper-cased, so "brazil" gives "B".
     */
    public String convertInitials(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        char letter = str.charAt(0);
        if (IxriZaCore.getChinaVersion()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(letter);
            String tmp = pinyin != null && pinyin.length > 0 ? pinyin[0].toUpperCase() : String.valueOf(letter);
            // Guards against an empty first reading, which would make charAt(0) throw.
            if (tmp == null || tmp.length() <= 0) {
                return "";
            }
            return  String.valueOf(tmp.charAt(0));
        } else {
            return String.valueOf(letter).toUpperCase();
        }
    }

    /**
     * Returns null for an empty code without opening the database; otherwise one lookup runs
     * between open and close on the caller's thread.
     */
    public CountryMobileAreaCodeInfo getCountryByRegionCode(String code) {

        if (TextUtils.isEmpty(code)) {
            return null;
        }

        CountryMobileAreaCodeInfo countryInfo = null;
        CountryDBManager mgr = CountryDBManager.getInstance();
        mgr.openDatabase();
        countryInfo = mgr.searchCountry(code);
        mgr.closeDatabase();

        return countryInfo;
    }


    /**
     * Returns null when nothing has been selected yet, unlike getDefaultCountry, which falls back
     * further.
     */
    public CountryMobileAreaCodeInfo getCacheCountry() {
        CountryMobileAreaCodeInfo mobileAreaCodeInfo = null;

        String countryCode = sharedPrefUtil.getString(SP_KEY_COUNTRY_SELECT_LAST, "");
        if (!TextUtils.isEmpty(countryCode)) {
            CountryDBManager mgr = CountryDBManager.getInstance();
            mgr.openDatabase();
            mobileAreaCodeInfo = mgr.searchCountry(countryCode);
            mgr.closeDatabase();
        }

        return mobileAreaCodeInfo;
    }

    /**
     * Order of resolution: saved selection, then the server's current region code, then the
     * database's own default.
     */
    public CountryMobileAreaCodeInfo getDefaultCountry() {
        CountryMobileAreaCodeInfo countryInfo = null;
        String countryCode = sharedPrefUtil.getString(SP_KEY_COUNTRY_SELECT_LAST, "");
        if (TextUtils.isEmpty(countryCode)) {
            ServerConfig serverConfig = ServerConfigManager.getInstance().getServerConfig();
            if (null != serverConfig) {
                countryCode = serverConfig.getCurrentRegionCode();
            }
        }
        CountryDBManager mgr = CountryDBManager.getInstance();
        mgr.openDatabase();

        if (!TextUtils.isEmpty(countryCode)) {
            countryInfo = mgr.searchCountry(countryCode);
        }

        // Also covers a code that is present but has no row in the database.
        if (countryInfo == null) {
            countryInfo = mgr.getDefaultCountry();
        }

        mgr.closeDatabase();
        return countryInfo;
    }

    /**
     * Static accessors expose the private fields and key to code outside this class, such as
     * reading or resetting the stored country version.
     */
    public static SharedPrefUtil getSharedPrefUtil(CountryManager countryManager) {
        return countryManager.sharedPrefUtil;
    }

    public static ExecutorService getSingleThreadExecutor(CountryManager countryManager) {
        return countryManager.singleThreadExecutor;
    }

    public static String getCountryVersionKey() {
        return CountryManager.SP_KEY_COUNTRY_VERSION;
    }
}
