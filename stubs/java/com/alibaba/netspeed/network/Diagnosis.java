// Stand-in for Aliyun's network-diagnosis native library (not served here): it keeps the user tags
// the app sets, which the stand-in probes add to each result.
package com.alibaba.netspeed.network;

public final class Diagnosis {
    private static volatile String[] userTags = new String[0];

    private Diagnosis() {
    }

    public static void setUserTags(String[] tags) {
        userTags = tags == null ? new String[0] : tags.clone();
    }

    public static String[] getUserTags() {
        return userTags.clone();
    }
}
