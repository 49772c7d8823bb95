package org.cocos2dx.lua;

import android.os.Bundle;

import com.ixriza.sdk.entry.OneMTSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's activity: starts the SDK and the bridges that Lua calls. */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneMTSDK.prepare(this);
        AchievementModule.init(this, savedInstanceState);
        ChatSDKManager.init(this);
    }
}
