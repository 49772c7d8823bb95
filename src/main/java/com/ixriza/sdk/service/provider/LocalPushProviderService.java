package com.ixriza.sdk.service.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixriza.sdk.callback.push.LocalPushHandleCallback;
import com.ixriza.sdk.callback.push.LocalPushQueryCallback;
import com.ixriza.sdk.callback.push.LocalPushSendCallback;

import java.util.List;
import java.util.Map;

/** The local notifications module, as the other modules reach it through the router. */
public interface LocalPushProviderService extends IProvider {
    void sendPushMessage(int pushID, Map<String, Object> message, Map<String, Object> options, LocalPushSendCallback callback);

    void findLocalNotification(List<Integer> ids, boolean includeDelivered, LocalPushQueryCallback callback);

    void removeLocalPush(List<Integer> pushIDs, int cleanSubType);

    void registerDidReceiveLocalMessageCallback(LocalPushHandleCallback callback);

    void removeReceiveLocalMessageCallback(LocalPushHandleCallback callback);

    /** A local notification that fired while the game was in front: its data goes to the game. */
    void onHandleMessage(String data);
}
