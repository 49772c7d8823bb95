// Stand-in for the cocos2d-x engine's game activity. The engine (GL surface, Lua VM) does not
// run here (its native library is the stand-in of Cocos2dxBitmapDC): the "GL thread" that Lua runs on is played by the main looper.
package org.cocos2dx.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

public class Cocos2dxActivity extends FragmentActivity {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxBitmapDC.loadNativeLibrary();
        Cocos2dxHelper.init(this);
    }

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
