/*
 * Enum of three consent states. getEntries returns them in declaration order as a Kotlin
 * EnumEntries list.
 */
package com.ixriza.sdk.cmp.ixriza.dialog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ConsentState {
    ACCEPTED_ALL,
    ACCEPTED_PRIVACY,
    REJECTED;

    @NotNull
    public static EnumEntries<ConsentState> getEntries() {
        return entries;
    }

    /**
     * Built from values() once, during class initialization after the constants exist.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
