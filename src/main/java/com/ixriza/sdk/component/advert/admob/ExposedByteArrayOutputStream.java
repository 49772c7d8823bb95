package com.ixriza.sdk.component.advert.admob;

import java.io.ByteArrayOutputStream;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link java.io.ByteArrayOutputStream} which exposes the internal buffer.
 */
public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {

    /**
     * Create a new instance of this class, with an internal buffer of given size.
     *
     * @param size The initial size of the internal buffer
     */
    public ExposedByteArrayOutputStream(int size) {
        super(size);
    }

    /**
     * Returns the internal buffer of this instance.
     *
     * @return The internal buffer of this instance.
     */
    @NotNull
    public final byte[] getBuffer() {
        // The internal array itself is returned, not a copy. Only the first size() bytes are
        // valid. A later write that grows the stream replaces buf, so an earlier reference goes
        // stale.
        byte[] buffer = this.buf;
        Intrinsics.checkNotNullExpressionValue(buffer, "buf");
        return buffer;
    }
}
