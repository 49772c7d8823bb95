/*
 * Finds the consent manager implementation at runtime by class name, so the base package compiles
 * without it.
 */
package com.ixriza.sdk.cmp.base;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentManagerFactory {

    public static final ConsentManagerFactory INSTANCE = new ConsentManagerFactory();

    private ConsentManagerFactory() {
    }

    @JvmStatic
    @Nullable
    public static IConsentManager<?> getConsentManager() {
        IConsentManager ixriZaConsentManager = null;
        try {
           // Reads the static INSTANCE field of the named class. A missing class, a missing field
           // or a failed cast is printed and results in null, so callers must handle a null
           // manager.
           ixriZaConsentManager = (IConsentManager) Class.forName("com.ixriza.sdk.cmp.ixriza.IxriZaConsentManager").getField(  "INSTANCE").get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ixriZaConsentManager;
    }
}
