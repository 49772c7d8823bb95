/*
 * Receives a broadcast that carries notification fields as extras and, when its action matches the
 * configured app channel, hands them to Cocos2dxNotification.doNotify.
 */
package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Cocos2dxBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String appChannel  = TargetConfigure.getAppChannel();

        // A null channel turns the filter off so any action is accepted; otherwise a broadcast
        // with a different action is dropped.
        if (appChannel != null && !intent.getAction().equals(appChannel) )
        {
            return;
        }

        Bundle data = intent.getExtras();
        int flag = data.getInt("flag");
        String packageName = data.getString("packageName");
        String ticker = data.getString("ticker");
        String title = data.getString("title");
        String content = data.getString("text");

        Cocos2dxNotification.doNotify( context, packageName, ticker, title, content, flag );
    }
}
