/*
 * Holds one keyed row for Room: a string primary key and a nullable long value, with booleans
 * stored as 1 or 0. Instances are immutable, so a change is made by building a new one through
 * copy or copy$default, and equals and hashCode both use the key and the value.
 */
package com.ixriza.sdk.component.advert.admob;

import androidx.annotation.RestrictTo;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Entity that carries information to persist in the key-value table.
 */
@Entity
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Preference {
    @PrimaryKey
    @ColumnInfo(name = "key")
    @NotNull
    public final String key;

    @ColumnInfo(name = "long_value")
    @Nullable
    public final Long longValue;

    public Preference(@NotNull String key, @Nullable Long longValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.longValue = longValue;
    }

    public Preference(@NotNull String key, boolean booleanValue) {
        // True is stored as 1L and false as 0L, so getLongValue later returns those numbers rather
        // than a boolean.
        this(key, Long.valueOf(booleanValue ? 1L : 0L));
    }

    /**
     * Copies {@code preference}, keeping its own value for every argument whose bit is set in {@code mask}.
     */
    public static Preference copy$default(Preference preference, String key, Long longValue, int mask, Object unused) {
        // Mask bit 1 keeps the preference's own key and bit 2 keeps its own value. For example,
        // mask 2 takes the key argument but keeps the old value, and mask 0 takes both arguments.
        return preference.copy((mask & 1) != 0 ? preference.key : key, (mask & 2) != 0 ? preference.longValue : longValue);
    }

    @NotNull
    public final String getKey() {
        return this.key;
    }

    @Nullable
    public final Long getValue() {
        return this.longValue;
    }

    @NotNull
    public final Preference copy(@NotNull String key, @Nullable Long longValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return new Preference(key, longValue);
    }

    @NotNull
    public final String getPreferenceKey() {
        return key;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Preference)) {
            return false;
        }
        Preference preference = (Preference) other;
        // Keys and values are compared with areEqual, so two preferences whose values are both
        // null count as equal when their keys match.
        if (!Intrinsics.areEqual(key, preference.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(longValue, preference.longValue)) {
            return false;
        }
        return true;
    }

    @Nullable
    public final Long getLongValue() {
        return this.longValue;
    }

    @Override
    public int hashCode() {
        // A key hash h with a null value gives h * 31; a value v gives h * 31 + v.hashCode().
        int result = key.hashCode() * 31;
        Long value = this.longValue;
        return result + (value == null ? 0 : value.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        return "Preference(key=" + key + ", value=" + longValue + ")";
    }
}
