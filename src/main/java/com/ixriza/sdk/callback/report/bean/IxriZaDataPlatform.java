/*
 * Maps reporting platforms to a display name and an integer index. getIxriZaDataPlatform turns a
 * name string back into a constant and falls back to UNKNOWN.
 */
package com.ixriza.sdk.callback.report.bean;

import android.text.TextUtils;

public enum IxriZaDataPlatform {
    IXRIZA("IxriZa", 0),
    ADJUST("Adjust", 1),
    FACEBOOK("Facebook", 2),
    FIREBASE("Firebase", 3),
    TOUTIAO("TTTracker", 4),
    OCEANENGINE("OceanEngine",5),
    SOLARENGINE("SolarEngine", 6),
    DATANEXUS("Datanexus", 7),//datanexus
    KUAISHOU("KuaiShou", 8),//快手
    UNKNOWN("UNKNOWN", 100);

    private final String name;
    private final int index;

    IxriZaDataPlatform(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Comparison is exact and case-sensitive, and only IxriZa, Adjust, Facebook, Firebase and
     * TTTracker are matched. Any other name, including null or those of the later constants such
     * as "OceanEngine", returns UNKNOWN.
     */
    public static IxriZaDataPlatform getIxriZaDataPlatform(String name) {
        if (TextUtils.equals(name, IXRIZA.name)) {
            return IXRIZA;
        } else if (TextUtils.equals(name, ADJUST.name)) {
            return ADJUST;
        } else if (TextUtils.equals(name, FACEBOOK.name)) {
            return FACEBOOK;
        } else if (TextUtils.equals(name, FIREBASE.name)) {
            return FIREBASE;
        } else if (TextUtils.equals(name, TOUTIAO.name)) {
            return TOUTIAO;
        } else {
            return UNKNOWN;
        }
    }

    public String getName() {
        return name;
    }
}
