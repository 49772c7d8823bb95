/*
 * Holds one eagerly created instance of itself in INSTANCE, built once during class
 * initialization.
 */
package com.ixriza.sdk.component.advert.admob;

import org.jetbrains.annotations.NotNull;

public final class SingletonHolder {
    @NotNull
    public static final SingletonHolder INSTANCE;

    static {
        SingletonHolder instance = new SingletonHolder();
        INSTANCE = instance;
    }
}
