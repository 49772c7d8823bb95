/*
 * Passes JSON text to t1.a.a and returns its result; parse is declared to throw JSONException. The
 * static block reads t1.a when this class loads.
 */
package com.ixriza.sdk.component.advert.admob;

import com.ironsource.t1;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public final class JsonReaderKt {
    static {
        t1.b companion = t1.a;
    }

    @NotNull
    @JvmStatic
    public static t1 parse(@NotNull String jsonText) throws JSONException {
        return t1.a.a(jsonText);
    }
}
