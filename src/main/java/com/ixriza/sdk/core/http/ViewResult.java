/*
 * Wraps the outcome of a request in one of three states: Begin carries nothing, Success carries
 * data plus an optional description, and Error carries a throwable plus an optional message. Each
 * subclass ends up in the private two-argument constructor, which fixes data and exception for the
 * object's lifetime. The public mask constructors replace with null any argument whose bit is set
 * before delegating.
 */
package com.ixriza.sdk.core.http;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.Nullable;

/**
 * @desc 请求结果封装
 */
public abstract class ViewResult<T> {
    @Nullable
    private final T data;
    @Nullable
    private final Throwable exception;

    public ViewResult(Object data, Throwable exception, DefaultConstructorMarker marker) {
        this((T) data, exception);
    }

    @Nullable
    public final T getData() {
        return data;
    }

    @Nullable
    public final Throwable getException() {
        return exception;
    }

    private ViewResult(T data, Throwable exception) {
        this.data = data;
        this.exception = exception;
    }

    // mask 的各位表示对应参数使用默认值 null
    public ViewResult(Object data, Throwable exception, int mask, DefaultConstructorMarker marker) {
        // Bit 1 clears data and bit 2 clears exception; for example Begin passes mask 3, so both
        // end up null.
        this((mask & 1) != 0 ? null : data, (mask & 2) != 0 ? null : exception, null);
    }

    public static final class Begin<T> extends ViewResult<T> {
        public Begin() {
            super(null, null, 3, null);
        }
    }

    public static final class Error<T> extends ViewResult<T> {
        @Nullable
        private final String errorMsg;

        public Error(@Nullable Throwable throwable, @Nullable String errorMsg) {
            // An error never sets data, so getData returns null here.
            super(null, throwable, null);
            this.errorMsg = errorMsg;
        }

        @Nullable
        public final String getErrorMsg() {
            return errorMsg;
        }

        public Error(Throwable throwable, String errorMsg, int mask, DefaultConstructorMarker marker) {
            this(throwable, (mask & 2) != 0 ? null : errorMsg);
        }
    }

    public static final class Success<T> extends ViewResult<T> {
        @Nullable
        private final String description;

        public Success(@Nullable T data, @Nullable String description) {
            // Mask 2 forces exception to null, so a success never reports one.
            super(data, null, 2, null);
            this.description = description;
        }

        @Nullable
        public final String getDescription() {
            return description;
        }

        public Success(Object data, String description, int mask, DefaultConstructorMarker marker) {
            this((T) data, (mask & 2) != 0 ? null : description);
        }
    }
}
