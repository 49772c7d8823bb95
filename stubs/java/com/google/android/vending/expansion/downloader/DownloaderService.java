// Stand-in for the APK expansion downloader library's download service. The real one asks Google
// Play's licensing server for the expansion files' URLs; that server is not here, and a licence
// server's stand-in always refuses, so every download ends as STATE_FAILED_UNLICENSED.
package com.google.android.vending.expansion.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class DownloaderService extends Service {
    /** The receiver that restarts the download when an alarm fires. */
    public abstract String getAlarmReceiverClassName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
