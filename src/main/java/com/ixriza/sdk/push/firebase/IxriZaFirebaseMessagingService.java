package com.ixriza.sdk.push.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixriza.sdk.push.base.PushCallback;
import com.ixriza.sdk.push.base.PushManager;
import com.ixriza.sdk.push.base.PushNotificationManager;
import com.ixriza.sdk.push.base.model.ReceivedPushData;

import org.json.JSONObject;

import java.util.Map;

/**
 * Where FCM delivers: a new token is sent to the SDK server; a message goes to the game's push
 * callback and is shown as a notification (data keys u, title, body).
 */
public class IxriZaFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        PushManager.getInstance().refreshToken(token, true);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        PushCallback callback = PushManager.getInstance().getPushCallback();
        if (callback != null) {
            callback.onReceiveMessage(new JSONObject(data).toString());
        }
        String id = message.getMessageId();
        int notifyId = id == null ? (int) System.currentTimeMillis() : id.hashCode();
        PushNotificationManager.notify(new ReceivedPushData(data.get("u"), data.get("title"), data.get("body"), notifyId));
    }
}
