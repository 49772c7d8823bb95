/*
 * Turns the game's language into a Locale and applies it to a context's resources, and reads the
 * device's own language.
 */
package com.ixriza.sdk.core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.ixriza.sdk.core.IxriZaLanguage;

import java.util.Locale;

/** The device's language and the locale of the game language. */
public final class LanguageUtil {
    private LanguageUtil() {
    }

    public static Locale getLocaleForLang(IxriZaLanguage language) {
        // Only the language part is set, with no country or variant.
        return language == null ? null : new Locale(language.getLang());
    }

    /** Puts the context's resources in the game language's locale. */
    public static void updateLanguage(Context context, IxriZaLanguage language) {
        Locale locale = getLocaleForLang(language);
        if (locale == null) return;
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // The layout direction follows the locale, so a right-to-left language also mirrors the
        // layout.
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Locale getDeviceLocale(Context context) {
        return LocaleList.getDefault().get(0);
    }

    public static String getDeviceLanguage() {
        // Read from the system resources, which updateLanguage leaves alone, so this stays the
        // device setting after the game language is applied.
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }
}
