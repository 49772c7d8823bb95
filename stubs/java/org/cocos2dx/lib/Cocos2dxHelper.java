// Stand-in for the cocos2d-x engine helper: the writable path and the asset path (an OBB file)
// that the engine would read its assets from; at init it hands text rendering its context.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {
    private static String writablePath = "";
    private static String assetsPath = "";

    static void init(Context context) {
        writablePath = context.getFilesDir().getAbsolutePath();
        Cocos2dxBitmap.setContext(context);
    }

    public static String getCocos2dxWritablePath() {
        return writablePath;
    }

    public static void setAssetsPath(String path) {
        assetsPath = path;
    }

    public static String getAssetsPath() {
        return assetsPath;
    }
}
