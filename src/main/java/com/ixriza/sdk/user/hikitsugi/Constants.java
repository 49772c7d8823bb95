package com.ixriza.sdk.user.hikitsugi;

/** Names of the account-transfer (hikitsugi) screens: the route of its manage screen and the key of the scene it opens for. */
public final class Constants {
    public static final String TAG_MANAGE = "hikitsugi_manage";
    public static final String KEY_OPEN_SCENES = "open_scenes";

    private Constants() {
    }
}
