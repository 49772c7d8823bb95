/*
 * Defines a credentials DomError whose type string equals TYPE; the no-argument constructor passes
 * that same literal to DomError, and Companion declares no members.
 */
package com.ixriza.sdk.component.advert.admob;

import androidx.credentials.exceptions.domerrors.DomError;

import org.jetbrains.annotations.NotNull;

public final class TypeOperationError extends DomError {
    @NotNull
    public static final String TYPE = "androidx.credentials.TYPE_OPERATION_ERROR";

    @NotNull
    public static final Companion companion = new Companion();

    public TypeOperationError() {
        super("androidx.credentials.TYPE_OPERATION_ERROR");
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
