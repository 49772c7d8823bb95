/*
 * Lists the supported advert platforms, each paired with a lowercase identifier string read
 * through getPlatformName.
 */
package com.ixriza.sdk.component.advert.base.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AdvertPlatform {
    AdMob("admob"),
    AdHuawei("huawei"),
    ApplovinMax("applovinmax"),
    GroMore("gromore");

    /**
     * Built once from values() at class load, so getEntries returns the same list instead of the
     * fresh array copy that values() gives.
     */
    private static final EnumEntries<AdvertPlatform> $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String platformName;

    private AdvertPlatform(String name) {
        this.platformName = name;
    }

    @NotNull
    public final String getPlatformName() {
        return this.platformName;
    }

    @NotNull
    public static EnumEntries<AdvertPlatform> getEntries() {
        return $ENTRIES;
    }
}
