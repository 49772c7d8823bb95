// Stand-in for the APK expansion downloader library's client marshaller: starts the download
// service and connects a client to it. The service's answer is the refusing licence server's
// (see DownloaderService): the client hears STATE_FAILED_UNLICENSED once connected.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public final class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;
    private static final int MSG_STATE_CHANGED = 10;

    private DownloaderClientMarshaller() {
    }

    /**
     * The library first checks whether the expansion files are already there and may return
     * NO_DOWNLOAD_REQUIRED without starting anything; this stub always starts the service and
     * returns DOWNLOAD_REQUIRED.
     */
    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
            Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        context.startService(new Intent(context, serviceClass).putExtra("EPI", notificationClient));
        return DOWNLOAD_REQUIRED;
    }

    public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
            Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        context.startService(new Intent(context, serviceClass).putExtra("EPI", notificationClient));
        return DOWNLOAD_REQUIRED;
    }

    public static IStub CreateStub(final IDownloaderClient client, Class<?> downloaderService) {
        final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_STATE_CHANGED) {
                    client.onDownloadStateChanged(msg.arg1);
                }
            }
        });
        return new IStub() {
            @Override
            public Messenger getMessenger() {
                return messenger;
            }

            @Override
            public void connect(Context c) {
                try {
                    messenger.send(Message.obtain(null, MSG_STATE_CHANGED, IDownloaderClient.STATE_FAILED_UNLICENSED, 0));
                } catch (android.os.RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
