// Stand-in for the APK expansion downloader library's service marshaller: the service's proxy,
// which hands a client's messenger on to the service.
package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public final class DownloaderServiceMarshaller {
    private static final int MSG_CLIENT_UPDATED = 1;

    private DownloaderServiceMarshaller() {
    }

    public static IDownloaderService CreateProxy(final Messenger service) {
        return clientMessenger -> {
            Message message = Message.obtain(null, MSG_CLIENT_UPDATED);
            message.replyTo = clientMessenger;
            try {
                service.send(message);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        };
    }
}
