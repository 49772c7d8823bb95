// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging, which no
// registry here serves): the service FCM hands new tokens and messages to. Called members only.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
