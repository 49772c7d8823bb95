/*
 * Keeps an in-memory copy of SLB addresses grouped by domain, plus a lookup from each IP or domain
 * back to its domain. load first fills the copy from ReportStore, then asks the server for a fresh
 * ip_list. A non-empty reply is saved to the store and the memory copy is rebuilt from the store.
 * Reads and rebuilds of both maps hold the same lock, and the instance is a lazily created
 * singleton.
 */
package com.ixriza.sdk.report.ctk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixriza.ctk.http.HttpRequestConfig;
import com.ixriza.ctk.http.HttpResultSubscriber;
import com.ixriza.ctk.http.report.ReportApiService;
import com.ixriza.ctk.model.AddressModel;
import com.ixriza.ctk.util.Constants;
import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description SLB服务器地址缓存管理
 */
public class SlbAddressCache {

    public static SlbAddressCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 加载本地缓存并请求最新的SLB IP列表
     */
    public void load() {
        //本地缓存加载
        rebuildCache();
        //加载SLB的ip地址列表
        ApiClientManager.getInstance().requestAsync(new IpListRequestConfig(), new IpListSubscriber());
    }

    /**
     * 重新加载缓存和反查表
     */
    public final void rebuildCache() {
        // The maps are cleared only when the store returned at least one address, so an empty or
        // null load keeps the previous cache.
        synchronized (lock) {
            //加载缓存
            ArrayList<AddressModel> addresses = ReportStore.getInstance().loadAddressList();
            //清空现有的缓存
            if (addresses != null && addresses.size() > 0) {
                domainToAddresses.clear();
                ipToDomain.clear();
                for (AddressModel model : addresses) {
                    //缓存
                    ArrayList<AddressModel> addressList = domainToAddresses.get(model.getDomain());
                    if (addressList == null) {
                        // Each rebuild makes new lists, so a list handed out earlier stays as it
                        // was after the maps are cleared.
                        addressList = new ArrayList<>();
                        domainToAddresses.put(model.getDomain(), addressList);
                    }
                    addressList.add(model);
                    //反查
                    ipToDomain.put(model.getIp(), model.getDomain());
                    if (!ipToDomain.containsKey(model.getDomain())) {
                        ipToDomain.put(model.getDomain(), model.getDomain());
                    }
                }
                CtkLogger.logDebug("内存中的SLB IP列表为：" + domainToAddresses + "\n反查表为：" + ipToDomain);
            }
        }
    }

    /**
     * 根据域名获得对应的ip列表
     *
     * @param domain 域名
     */
    public ArrayList<AddressModel> getAddressesByDomain(String domain) {
        synchronized (lock) {
            // Returns the cached list itself, or null for an unknown domain.
            return domainToAddresses.get(domain);
        }
    }


    /**
     * 根据ip地址获得对应的ip列表
     *
     * @param ip ip地址
     */
    public ArrayList<AddressModel> getAddressesByIp(String ip) {
        // An unknown IP gets this empty list rather than null; a known one gets the cached list,
        // which the caller reads outside the lock.
        ArrayList<AddressModel> models = new ArrayList<>();
        synchronized (lock) {
            String domain = ipToDomain.get(ip);
            if (!TextUtils.isEmpty(domain)) {
                models = domainToAddresses.get(domain);
            }
        }
        return models;
    }

    /**
     * 请求Ip列表的config
     */
    public class IpListRequestConfig extends HttpRequestConfig {

        @Override
        public Map<String, Object> getParamsValueMap() {
            return null;
        }

        @Override
        public Observable<HttpResultModel> getRequestObservable(ReportApiService reportApiService) {
            RequestBody body = CtkRequestBuilder.buildJsonRequestBody(null, null);
            return reportApiService.runSipList(Constants._API.RUNSIP + "1.0.0/list", body);
        }
    }

    /**
     * 请求Ip列表的Subscriber
     */
    public class IpListSubscriber extends HttpResultSubscriber {

        @Override
        public void onFailed(Throwable throwable) {
            // A failed request only reports the error; the cache keeps what rebuildCache loaded
            // from the store.
            ErrorReporter.report("ipSyncCtkError", throwable);
        }

        @Override
        public void onSuccess(String responseString) {
            try {
                if (!TextUtils.isEmpty(responseString) && !TextUtils.equals("null", responseString)) {
                    //得到json对象
                    JSONObject json = new JSONObject(responseString);
                    JSONArray jsonArray = json.optJSONArray("ip_list");
                    // A missing or empty ip_list leaves both store and cache untouched, and JSON
                    // or Gson parse errors are caught and printed.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        //解析json数组为对象列表
                        Gson gson = new Gson();
                        ArrayList<AddressModel> addresses = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<AddressModel>>() {
                        }.getType());
                        if (addresses != null && addresses.size() > 0) {
                            CtkLogger.logDebug("从接口中获取到的SLB IP列表为：" + addresses);
                            //保存地址列表
                            ReportStore.getInstance().insertAddresses(addresses);
                            //重建缓存和反查表
                            rebuildCache();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 静态内部类初始化，在使用的使用才加载，并且并不会出现线程安全的问题
     */
    public static class SingletonHolder {
        public static final SlbAddressCache INSTANCE = new SlbAddressCache();
    }

    //数据同步的锁对象
    public final byte[] lock = new byte[0];
    //正常缓存，domain->list
    public final HashMap<String, ArrayList<AddressModel>> domainToAddresses = new HashMap<>();
    //反查缓存ip->domain，以便快速通过ip获得当前IP所对应slb
    public final HashMap<String, String> ipToDomain = new HashMap<>();
}
