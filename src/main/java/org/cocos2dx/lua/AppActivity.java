/*
 * Forwards the activity's lifecycle to the game's SDK modules. onCreate initialises them in a
 * fixed order, then creates the expansion-file manager and starts its check. onResume is passed to
 * payment, and activity results go to the achievement, share and avatar handlers.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.ixriza.sdk.core.provider.ShareProvider;
import com.ixriza.sdk.entry.OneMTSDK;
import com.ixriza.sdk.portrait.IxriZaAvatar;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's activity: starts the SDK and the bridges that Lua calls. */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Static so that callers without the activity can reach it through getObbManager. It is null
     * before the first onCreate and is replaced each time the activity is created.
     */
    private static GoogleObbManager obbManager;

    public static GoogleObbManager getObbManager() {
        return obbManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSDKManager.init(this, savedInstanceState);
        OneMTSDK.prepare(this);
        AchievementModule.init(this, savedInstanceState);
        ChatSDKManager.init(this);
        AndroidPayment.init(this, savedInstanceState);
        AdSDKManager.sharedInstance().prepareInitConfiguration(this, savedInstanceState);
        // The manager is stored before init and the check, so getObbManager already returns it
        // while they run.
        obbManager = new GoogleObbManager();
        obbManager.init(this);
        // Lua loads its assets once the expansion file is there and checked.
        obbManager.checkAndDownloadExpansion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidPayment.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to all three handlers in turn, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        AchievementModule.onShareResult(requestCode, resultCode, data);
        ShareProvider.onActivityResult(requestCode, resultCode, data);
        IxriZaAvatar.onAvatarResult(this, requestCode, resultCode, data);
    }
}
