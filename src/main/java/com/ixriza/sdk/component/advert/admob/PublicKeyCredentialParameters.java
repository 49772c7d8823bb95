/*
 * Immutable value holding a credential type string and a long algorithm identifier, with the
 * behaviour of a Kotlin data class: component accessors for destructuring, copy, equality on both
 * fields, a matching hash and a readable toString. A null type is rejected by both the constructor
 * and copy.
 */
package com.ixriza.sdk.component.advert.admob;

import androidx.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * RestrictTo with scope LIBRARY limits use to this library; Android lint flags calls from outside
 * it.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PublicKeyCredentialParameters {
    @NotNull
    public final String type;
    public final long alg;

    public PublicKeyCredentialParameters(@NotNull String type, long alg) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.alg = alg;
    }

    // Default-argument bridge for copy: bit 1 keeps the current type, bit 2 keeps the current alg.
    public static PublicKeyCredentialParameters copy$default(PublicKeyCredentialParameters params, String type, long alg, int mask, Object marker) {
        // The marker is ignored. For example, copy$default(p, null, 5, 1, null) keeps p.type and
        // sets alg to 5, while mask 3 returns a copy equal to p.
        return params.copy((mask & 1) != 0 ? params.type : type, (mask & 2) != 0 ? params.alg : alg);
    }

    @NotNull
    public final String component1() {
        return this.type;
    }

    public final long component2() {
        return this.alg;
    }

    @NotNull
    public final PublicKeyCredentialParameters copy(@NotNull String type, long alg) {
        Intrinsics.checkNotNullParameter(type, "type");
        return new PublicKeyCredentialParameters(type, alg);
    }

    public final long getAlg() {
        return this.alg;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PublicKeyCredentialParameters)) {
            return false;
        }
        PublicKeyCredentialParameters publicKeyCredentialParameters = (PublicKeyCredentialParameters) obj;
        // Type is compared first with areEqual; alg decides only when the types match.
        if (!Intrinsics.areEqual(this.type, publicKeyCredentialParameters.type)) {
            return false;
        }
        return this.alg == publicKeyCredentialParameters.alg;
    }

    @NotNull
    public final String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // Computes 31 times the type hash plus the alg hash, so two objects with the same type and
        // alg always hash alike.
        return (this.type.hashCode() * 31) + Long.hashCode(this.alg);
    }

    @Override
    @NotNull
    public String toString() {
        return "PublicKeyCredentialParameters(type=" + this.type + ", alg=" + this.alg + ")";
    }
}
