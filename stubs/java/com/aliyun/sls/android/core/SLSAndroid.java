// Stand-in for Aliyun SLS's entry class (not served here): it keeps what the app hands it (device id,
// user info, credentials, options) and whether it was initialized; it uploads nothing.
package com.aliyun.sls.android.core;

import android.content.Context;

import com.aliyun.sls.android.core.configuration.Configuration;
import com.aliyun.sls.android.core.configuration.Credentials;
import com.aliyun.sls.android.core.configuration.UserInfo;
import com.aliyun.sls.android.producer.LogProducerResult;

public final class SLSAndroid {
    public interface OptionConfiguration {
        void onConfiguration(Configuration configuration);
    }

    public interface CredentialsCallback {
        void onCall(String feature, LogProducerResult result);
    }

    private static volatile String utdid;
    private static volatile UserInfo userInfo;
    private static volatile Credentials credentials;
    private static volatile Configuration configuration;
    private static volatile CredentialsCallback credentialsCallback;

    private SLSAndroid() {
    }

    public static void setUtdid(Context context, String id) {
        utdid = id;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static boolean initialize(Context context, Credentials creds, OptionConfiguration option) {
        Configuration config = new Configuration();
        if (option != null) {
            option.onConfiguration(config);
        }
        credentials = creds;
        configuration = config;
        return true;
    }

    public static void registerCredentialsCallback(CredentialsCallback callback) {
        credentialsCallback = callback;
    }

    public static void setCredentials(Credentials creds) {
        credentials = creds;
    }

    public static String getUtdid() {
        return utdid;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static Credentials getCredentials() {
        return credentials;
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static CredentialsCallback getCredentialsCallback() {
        return credentialsCallback;
    }
}
