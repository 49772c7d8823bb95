/*
 * Represents a finished request as either Success, which holds typed data with its raw JSON text,
 * or Error, which holds an optional throwable and a non-null message. Both nested classes reach
 * the private base constructor through the public marker constructor.
 */
package com.ixriza.sdk.core.http.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.core.StringDecryptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @desc: 请求结果类对象
 */
public abstract class HttpResult<T> {
    public HttpResult(DefaultConstructorMarker marker) {
        this();
    }

    private HttpResult() {}

    public static final class Error<T> extends HttpResult<T> {
        @Nullable
        private final Throwable exception;
        @NotNull
        private final String errorMsg;

        public Error() {
            // Mask 3 yields a null exception and an errorMsg of "", so the no-argument error still
            // has a non-null message.
            this(null, null, 3, null);
        }

        @NotNull
        public final String getErrorMsg() {
            return errorMsg;
        }

        @Nullable
        public final Throwable getException() {
            return exception;
        }

        public Error(@Nullable Throwable exception, @NotNull String errorMsg) {
            super(null);
            // Throws on a null errorMsg, which keeps getErrorMsg non-null.
            Intrinsics.checkNotNullParameter(errorMsg, StringDecryptor.decrypt("", ""));
            this.exception = exception;
            this.errorMsg = errorMsg;
        }

        // mask 的各位表示对应参数使用默认值
        public Error(Throwable exception, String errorMsg, int mask, DefaultConstructorMarker marker) {
            // Bit 2 substitutes the empty string instead of null, so the null check in the main
            // constructor passes.
            this((mask & 1) != 0 ? null : exception, (mask & 2) != 0 ? "" : errorMsg);
        }
    }

    public static final class Success<T> extends HttpResult<T> {
        @Nullable
        private final T data;
        @Nullable
        private final String json;

        public Success(@Nullable T data, @Nullable String json) {
            super(null);
            this.data = data;
            this.json = json;
        }

        @Nullable
        public final T getData() {
            return data;
        }

        @Nullable
        public final String getJson() {
            return json;
        }

        public Success(Object data, String json, int mask, DefaultConstructorMarker marker) {
            // Only bit 2 is read here: it clears json, while data is passed through unchanged.
            this((T) data, (mask & 2) != 0 ? null : json);
        }
    }
}
