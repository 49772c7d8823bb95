package com.ixriza.sdk.push.firebase;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixriza.sdk.core.util.GoogleServiceUtil;
import com.ixriza.sdk.push.base.BasePush;

/** The push provider of Firebase Cloud Messaging: its token, available with Google Play services. */
public class FirebasePush extends BasePush {
    public static final String CHANNEL = "fcm";

    @Override
    public String fetchToken() throws Exception {
        return Tasks.await(FirebaseMessaging.getInstance().getToken());
    }

    @Override
    public boolean isAvailable() {
        return GoogleServiceUtil.isGooglePlayServicesAvailable();
    }

    @Override
    public String getPushChannel() {
        return CHANNEL;
    }
}
