package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The receiver of the store's promotion-code broadcast; AndroidPayment makes one and registers none. */
public class PromotionCodeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
