/*
 * Lists three permission outcomes: all allowed, denied, or partly allowed. getEntries returns a
 * list built once from values(), in declaration order.
 */
package com.ixriza.sdk.media.picker;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MediaPermission {
    ALLOW_ALL,
    DISALLOW,
    ALLOW_PARTIAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MediaPermission> getEntries() {
        return $ENTRIES;
    }
}
