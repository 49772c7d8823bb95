/*
 * Builds a context whose resources use a chosen locale and its text direction. The configuration
 * is copied so the caller's own context is left as it was, and the new context then carries the
 * changed copy.
 */
package com.ixriza.sdk.entry.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/** A context whose resources are in the given locale. */
public class IxrizaContextWrapper extends ContextWrapper {
    private IxrizaContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Layout direction follows the locale, so right-to-left languages also mirror the layouts.
        configuration.setLayoutDirection(locale);
        return new IxrizaContextWrapper(context.createConfigurationContext(configuration));
    }
}
