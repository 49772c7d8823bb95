package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** The label fonts, loaded once each: a path from the root as a file, any other name from the app's assets. */
public class Cocos2dxTypefaces {
    private static final HashMap<String, Typeface> sTypefaceCache = new HashMap<>();

    /** Throws (RuntimeException) when no such font file or asset can be read. */
    public static synchronized Typeface get(final Context context, final String assetName) {
        Typeface typeface = sTypefaceCache.get(assetName);
        if (typeface == null) {
            typeface = assetName.startsWith("/")
                    ? Typeface.createFromFile(assetName)
                    : Typeface.createFromAsset(context.getAssets(), assetName);
            sTypefaceCache.put(assetName, typeface);
        }
        return typeface;
    }
}
