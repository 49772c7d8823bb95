/*
 * Lists two ways a report can be triggered, realtime and interval. Each carries a fixed integer
 * code, 1 and 2, read through getType.
 */
package com.ixriza.sdk.report.base.v2.base.db;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TriggerWay {
    REALTIME(1),
    INTERVAL(2);

    private final int type;

    private TriggerWay(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    @NotNull
    public static EnumEntries<TriggerWay> getEntries() {
        return entries;
    }

    private static final EnumEntries<TriggerWay> entries = EnumEntriesKt.enumEntries(values());
}
