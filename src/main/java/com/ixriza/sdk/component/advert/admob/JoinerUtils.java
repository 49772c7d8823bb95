/*
 * Returns a StringJoiner's joined text, or its empty value when nothing was added.
 */
package com.ixriza.sdk.component.advert.admob;

import java.util.StringJoiner;

public final class JoinerUtils {
    public static String stringifyJoiner(StringJoiner joiner) {
        return joiner.toString();
    }
}
