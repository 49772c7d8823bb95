/*
 * Lists the network diagnosis kinds; each constant carries a lowercase key string, which getType
 * returns.
 */
package com.ixriza.sdk.netdiagnose.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum NetdiagType {
    HTTP("http"),
    MTR("mtr"),
    PING("ping"),
    TCPPING("tcpping"),
    DNS("dns"),
    ALL("all");

    /**
     * Built once from values(), so getEntries returns the same Kotlin entries list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String type;

    NetdiagType(String type) {
        this.type = type;
    }

    @NotNull
    public final String getType() {
        return type;
    }

    @NotNull
    public static EnumEntries<NetdiagType> getEntries() {
        return $ENTRIES;
    }
}
