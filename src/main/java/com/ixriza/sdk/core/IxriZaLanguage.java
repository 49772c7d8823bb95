package com.ixriza.sdk.core;

import android.content.Context;

import com.ixriza.sdk.component.util.SharedPrefUtil;

/**
 * The game languages. The declaration order is the index the Lua game passes to setLanguage, so
 * it must not change.
 */
public enum IxriZaLanguage {
    ENGLISH("en"),
    ARABIC("ar"),
    FARSI("fa");

    private static final String PREFS_NAME = "IxriZaLanguage";
    private static final String KEY_LANGUAGE_CODE = "languageCode";

    private final String lang;

    IxriZaLanguage(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    public static IxriZaLanguage getLanguageByIndex(int index) {
        return values()[index];
    }

    /** The language whose code this is (any case), or null when none is. */
    public static IxriZaLanguage getLanguageByLangCode(String langCode) {
        for (IxriZaLanguage language : values()) {
            if (language.lang.equalsIgnoreCase(langCode)) {
                return language;
            }
        }
        return null;
    }

    public static String getLanguageCodeByCache(Context context) {
        return new SharedPrefUtil(context, PREFS_NAME).getStringOrEmpty(KEY_LANGUAGE_CODE);
    }

    public static void setLanguageCodeToCache(Context context, String langCode) {
        new SharedPrefUtil(context, PREFS_NAME).putString(KEY_LANGUAGE_CODE, langCode);
    }
}
