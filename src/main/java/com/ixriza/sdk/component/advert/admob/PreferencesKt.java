/*
 * Builds DataStore Preferences objects from key-value pairs: create and createMutable copy the
 * varargs array into a new MutablePreferences, while createEmpty returns one with no pairs.
 */
package com.ixriza.sdk.component.advert.admob;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.util.Arrays;

import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;

public final class PreferencesKt {
    /**
     * 使用给定的键值对创建新的首选项。
     */
    @JvmName(name = "create")
    @NotNull
    public static final Preferences create(@NotNull Preferences.Pair<?>... pairs) {
        ParamChecks.checkNotNullParameter(pairs, "pairs");
        // create returns the result of createMutable typed as read-only Preferences; the object
        // itself is still a MutablePreferences.
        Preferences v = createMutable(Arrays.copyOf(pairs, pairs.length));
        return v;
    }

    /**
     * 创建一个没有键值对的首选项。
     */
    @JvmName(name = "createEmpty")
    @NotNull
    public static Preferences createEmpty() {
        // Mask 1 leaves the map argument at its default; the boolean is true here but false in
        // createMutable.
        return new MutablePreferences(null, true, 1, null);
    }

    /**
     * 使用给定的键值对创建新的可变首选项。
     */
    @JvmName(name = "createMutable")
    @NotNull
    public static final MutablePreferences createMutable(@NotNull Preferences.Pair<?>... pairs) {
        ParamChecks.checkNotNullParameter(pairs, "pairs");
        MutablePreferences mutablePreferences = new MutablePreferences(null, false, 1, null);
        mutablePreferences.putAll(Arrays.copyOf(pairs, pairs.length));
        return mutablePreferences;
    }
}
