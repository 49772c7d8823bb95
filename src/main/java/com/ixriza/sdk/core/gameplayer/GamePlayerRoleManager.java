package com.ixriza.sdk.core.gameplayer;

import android.content.Context;

import com.ixriza.sdk.component.util.SharedPrefUtil;

/** The gender of the player's first role, kept once: a later role does not change it. */
public final class GamePlayerRoleManager {
    private static final String PREFS_NAME = "GamePlayerRole";
    private static final String KEY_FIRST_GENDER = "firstCreateRoleGender";

    private GamePlayerRoleManager() {
    }

    public static void saveFirstCreateRoleGender(Context context, int gender) {
        SharedPrefUtil prefs = new SharedPrefUtil(context, PREFS_NAME);
        if (!prefs.contains(KEY_FIRST_GENDER)) {
            prefs.putInt(KEY_FIRST_GENDER, gender);
        }
    }

    /** -1 while no role has been created. */
    public static int getFirstCreateRoleGender(Context context) {
        return new SharedPrefUtil(context, PREFS_NAME).getIntOrDefault(KEY_FIRST_GENDER);
    }
}
