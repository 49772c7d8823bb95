/*
 * Models the outcome of an HTTP call as either Success, holding the parsed data, or Error, holding
 * an optional exception, a message and an optional code. The no-argument constructor is private;
 * the subclasses here reach it through the marker constructor.
 */
package com.ixriza.sdk.report.base.v2.base.http;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class HttpStatus<T> {
   private HttpStatus() {
   }

   public HttpStatus(DefaultConstructorMarker marker) {
      this();
   }

   public static final class Success<T> extends HttpStatus<T> {
      @Nullable
      private final T data;

      @Nullable
      public final T getData() {
         return this.data;
      }

      public Success(@Nullable T data) {
         super((DefaultConstructorMarker)null);
         this.data = data;
      }
   }

   public static final class Error<T> extends HttpStatus<T> {
      @Nullable
      private final Throwable exception;
      @NotNull
      private final String errorMsg;
      @Nullable
      private final String errorCode;

      @Nullable
      public final String getErrorCode() {
         return this.errorCode;
      }

      @NotNull
      public final String getErrorMsg() {
         return this.errorMsg;
      }

      @Nullable
      public final Throwable getException() {
         return this.exception;
      }

      // Bits of mask select default values: 1 = exception, 2 = errorMsg, 4 = errorCode
      public Error(Throwable exception, String errorMsg, String errorCode, int mask, DefaultConstructorMarker marker) {
         // Example: mask 6 keeps the given exception but replaces errorMsg and errorCode with
         // empty strings.
         this((mask & 1) != 0 ? null : exception, (mask & 2) != 0 ? "" : errorMsg, (mask & 4) != 0 ? "" : errorCode);
      }

      public Error(@Nullable Throwable exception, @NotNull String errorMsg, @Nullable String errorCode) {
         super((DefaultConstructorMarker)null);
         this.exception = exception;
         this.errorMsg = errorMsg;
         this.errorCode = errorCode;
      }

      public Error() {
         // Mask 7 sets all three defaults: no exception, and empty strings for both the message
         // and the code.
         this((Throwable)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
      }
   }
}
