/*
 * Holds process-wide static settings and helpers for the network measurement code. Geo, user and
 * switch values are set from outside and read back later. getApplication supplies the Context that
 * the network-type lookup, storage path and device-ID helpers rely on. The device ID is cached in
 * memory and also kept in a small JSON file under the app's files directory, so it is stored and
 * read through the file helpers below.
 */
package com.alibaba.netspeed.network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Cached Application, filled either by storeApplication or lazily by the reflective lookup in
     * getApplication.
     */
    static Application mAapplication;
    /**
     * Starts enabled; nothing in this class sets it back to true once setDisableExNetInfo runs.
     */
    static boolean getExNetInfo = true;
    private static boolean persistentDetection = true;
    private static String aliyunUid;
    private static String ipaAppId;
    /**
     * Defaults to "CN", so isOversea is false until setCountryId is given another code.
     */
    private static String countryId = "CN";
    private static JSONObject userEx;
    private static String mSiteId;
    private static JSONObject policyGeo;
    static String deviceId;
    static String appKey;

    /**
     * Same result as a null or length-zero check, since equalsIgnoreCase("") only matches the
     * empty string.
     */
    public static boolean isEmpty(String s){
        return s == null || s.equalsIgnoreCase("");
    }


    /**
     * 判断写设置权限
     */
    public static boolean canWriteSetting() {
        return Settings.System.canWrite(getApplication().getApplicationContext());
    }

    public static void saveAliyunUserInfo(String aliyunUid, String ipaAppId){
        Utils.aliyunUid = aliyunUid;
        Utils.ipaAppId = ipaAppId;
    }

    public static String getSiteId() {
        return mSiteId;
    }

    public static void setSiteId(String mSiteId) {
        Utils.mSiteId = mSiteId;
    }

    public static String getCountryId() {
        return countryId;
    }

    public static boolean isOversea(){
        return !countryId.equalsIgnoreCase("CN");
    }

    /**
     * Null or empty IDs are ignored, and an ID equal to the current one, case-insensitively,
     * changes nothing.
     */
    public static void setCountryId(String id){
        if(id == null || id.equalsIgnoreCase("")){
            return;
        }
        if(!id.equalsIgnoreCase(countryId)) {
            // 国内/海外切换时需要更新日志客户端
            if ( !id.equalsIgnoreCase("CN") != isOversea()) {
                countryId = id;
                Log.tryUpdateLogClient();
            } else {
                countryId = id;
            }
        }
    }

    /**
     * Null is ignored, so once geo data is set it can be replaced but not cleared.
     */
    public static void setPolicyGeo(JSONObject policyGeo){
        if(policyGeo != null){
            Utils.policyGeo = policyGeo;
        }
    }

    public static String getCoutryEn(){
        if(policyGeo != null){
            // Returns null both when no geo data is set and when the key is absent, because of the
            // null fallback.
            return policyGeo.optString("ip_country_en", null);
        }
        return null;
    }

    public static String getProvinceEn(){
        if(policyGeo != null){
            return policyGeo.optString("ip_region_en", null);
        }
        return null;
    }

    public static String getCityEn(){
        if(policyGeo != null){
            return policyGeo.optString("ip_city_en", null);
        }
        return null;
    }

    public static String getIspEn(){
        if(policyGeo != null){
            return policyGeo.optString("ip_isp_en", null);
        }
        return null;
    }

    /**
     * 获取当前网络类型
     * @return 网络类型描述：wifi、2G、3G、4G、5G 或 unknow
     */
    public static String getAPNType() {
        int netType = 0;
        String netType_des = "unknow";
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplication().getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives "unknow" without checking the type.
        if (networkInfo == null) {
            return netType_des;
        }
        netType = networkInfo.getType();
        if (netType == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        } else if (netType == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes are grouped into generations; any subtype not listed falls to the
            // default and is reported as "2G".
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    netType_des = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    netType_des = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType_des = "4G";
                    break;
                case 20:
                    netType_des = "5G";
                    break;
                default:
                    netType_des = "2G";
                    break;
            }
        }
        // Types other than Wi-Fi and mobile skip both branches and keep "unknow".
        return netType_des;
    }

    public static String getStoragePath(){
        // The files directory is private to the app, so the hidden ".netspeed" folder needs no
        // storage permission.
        return getApplication().getApplicationContext().getFilesDir().getPath() + "/.netspeed";
    }

    public static void storeJsonObject(JSONObject jsonObject, String path){
        if(jsonObject == null) return;
        try {
            String json = jsonObject.toString();

            File file = new File(path);
            // Parent folders are created first so that createNewFile does not fail on a fresh
            // install.
            if (!file.exists()) {
                File parent = new File(file.getParent());
                parent.mkdirs();

                file.createNewFile();
            }
            file.setWritable(true);
            // The stream truncates the file, so each call replaces the whole stored document.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(json.getBytes(Charset.forName("UTF-8")));
            }
        }
        catch (IOException e){
            // 写入失败时忽略
        }
    }

    public static JSONObject readJsonObject(String path) {
        File file = new File(path);
        // A missing file returns null, which getDeviceId treats as "no ID stored yet".
        if (!file.exists()) {
            return null;
        }
        try {
            JSONObject doc = null;
            // Only one read into a 16 KiB buffer is made, so stored documents are expected to be
            // small.
            byte[] buf = new byte[16 * 1024];
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                fileInputStream.read(buf);
            }
            String contents = new String(buf, "UTF-8");

            doc = new JSONObject(contents);
            return doc;

        } catch (IOException | JSONException e) {
            // 读取或解析失败时返回 null
        }
        return null;
    }

    public static void deleteFile(String path){
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        file.delete();
    }



    public static String getDeviceId(){
        // The in-memory value wins, so an ID from setDeviceId is never replaced by the stored one.
        if(deviceId == null || deviceId.equalsIgnoreCase("")){
            String saveDir = getStoragePath() + "/.deviceId";
            String deviceId = null;
            try {
                JSONObject device = Utils.readJsonObject(saveDir);
                if (device == null) {
                    device = new JSONObject();
                    // A random UUID with dashes removed gives a 32-character hex ID, and it is
                    // written to disk at once so later runs read back the same value.
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                    device.put("deviceId", deviceId);
                    storeJsonObject(device, saveDir);
                }
                else{
                    deviceId = device.getString("deviceId");
                }
            }
            catch (JSONException e){
                e.printStackTrace();
                // On a parse error the ID is not cached, so the next call tries the file again.
                return deviceId;
            }
            Utils.deviceId = deviceId;
        }

        return deviceId;
    }

    public static void setDeviceId(String deviceId){
        if(deviceId != null && !deviceId.equalsIgnoreCase("")){
            Utils.deviceId = deviceId;
        }
    }

    /**
     * A stored Application is returned directly, and reflection is tried only while none is
     * cached.
     */
    public static Application getApplication() {
        if(mAapplication != null){
            return mAapplication;
        }

        // 通过反射从 ActivityThread 获取当前 Application
        try {
            Class<?> actThreadCls = Class.forName("android.app.ActivityThread");
            Method actThreadMethod = actThreadCls.getMethod("currentActivityThread");
            // currentActivityThread is static, so invoke takes a null receiver.
            Object actThreadObj = actThreadMethod.invoke(null);
            Method appMethod = actThreadCls.getMethod("getApplication");
            mAapplication = (Application) appMethod.invoke(actThreadObj);

            return mAapplication;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only when reflection fails, so callers that chain calls on the result, as in
        // getAPNType, need an Application to be stored first.
        return null;
    }

    public static void storeApplication(Application application){
        if(application != null){
            mAapplication = application;
        }
    }

    public static void setDisableExNetInfo(){
        getExNetInfo = false;
    }

    public static boolean isExNetInfoEnable(){
        return getExNetInfo;
    }

    public static String getAliyunUid(){
        return aliyunUid;
    }

    public static String getIpaAppId(){
        return ipaAppId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        Utils.appKey = appKey;
    }

    public static boolean isPersistentDetection(){
        return persistentDetection;
    }

    public static void startPersistentDetection(){
        persistentDetection = true;
    }

    public static void stopPersistentDetection(){
        persistentDetection = false;
    }

    public static JSONObject getUserEx(){
        return userEx;
    }

    /**
     * A new object is built and assigned only at the end, so a failure partway, including a null
     * map, keeps the previous userEx.
     */
    public static void setUserEx(Map<String, String> ex){
        try {
            JSONObject userEx = new JSONObject();
            for (String key : ex.keySet()) {
                userEx.put(key, ex.get(key));
            }
            Utils.userEx = userEx;
        }
        catch (Throwable e){
            e.printStackTrace();
        }
    }
}
