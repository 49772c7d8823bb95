package com.ixriza.sdk.service.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixriza.sdk.callback.im.AbsIMCallback;
import com.ixriza.sdk.callback.im.IMCallback;

/** The instant-messaging module, as the web pages reach it through the router. */
public interface IMProviderService extends IProvider {
    /** Connects to the IM server; the callback hears the result, forced closes and unread counts. */
    void init(IMCallback callback);

    void close();

    /** Opens the conversation the JSON target names. */
    void openSingleConversation(String targetJson, AbsIMCallback callback);

    void openAllConversations();
}
