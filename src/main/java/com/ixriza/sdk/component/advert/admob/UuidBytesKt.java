/*
 * Converts a UUID to and from 16 big-endian bytes, with the most significant 64 bits first.
 */
package com.ixriza.sdk.component.advert.admob;

import androidx.annotation.RestrictTo;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class UuidBytesKt {
    @NotNull
    public static final UUID fromBytes(@NotNull byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        // ByteBuffer reads big-endian by default. Fewer than 16 bytes throws
        // BufferUnderflowException, and bytes past the sixteenth are ignored.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        long most = buffer.getLong();
        long least = buffer.getLong();
        return new UUID(most, least);
    }

    @NotNull
    public static final byte[] toBytes(@NotNull UUID uuid) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        // Exactly 16 bytes, filled by two 8-byte writes; array() returns this backing array
        // itself.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        byte[] array = buffer.array();
        Intrinsics.checkNotNullExpressionValue(array, "buffer.array()");
        return array;
    }
}
