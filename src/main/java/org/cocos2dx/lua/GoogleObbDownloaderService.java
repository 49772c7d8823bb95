package org.cocos2dx.lua;

import com.google.android.vending.expansion.downloader.DownloaderService;

/** The service that downloads the OBB expansion file; its alarm receiver restarts it. */
public class GoogleObbDownloaderService extends DownloaderService {
    @Override
    public String getAlarmReceiverClassName() {
        return GoogleObbAlarmReceiver.class.getName();
    }
}
