/*
 * Wraps a scheme string as an androidx Predicate whose test casts its argument to Uri and returns
 * what IntentSanitizer.Builder.g gives for the scheme and that Uri.
 */
package com.ixriza.sdk.component.advert.admob;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class PrefixPredicate implements Predicate {
    public final String allowedScheme;

    public PrefixPredicate(String allowedScheme) {
        this.allowedScheme = allowedScheme;
    }

    @Override
    public final boolean test(Object uri) {
        // A non-Uri argument throws ClassCastException here.
        return IntentSanitizer.Builder.g(this.allowedScheme, (Uri) uri);
    }
}
