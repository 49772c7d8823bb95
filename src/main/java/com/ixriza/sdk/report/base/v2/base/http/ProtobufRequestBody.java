/*
 * Base for request bodies carrying an already encoded protobuf byte array, which is written as is
 * with a known length. Subclasses supply reGenerateData, which HostInterceptor calls on retries to
 * get a fresh body.
 */
package com.ixriza.sdk.report.base.v2.base.http;

import okhttp3.MediaType;
import java.io.IOException;

import okhttp3.RequestBody;

import okio.BufferedSink;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ProtobufRequestBody extends RequestBody {
   @NotNull
   private final byte[] data;

   @Override
   public long contentLength() {
      return (long)this.data.length;
   }

   @Override
   @Nullable
   public MediaType contentType() {
      return MediaType.Companion.parse("application/x-protobuf;charset=UTF-8");
   }

   @Override
   public void writeTo(@NotNull BufferedSink sink) throws IOException {
      sink.write(this.data);
   }

   @NotNull
   public abstract ProtobufRequestBody reGenerateData();

   @NotNull
   public final byte[] getData() {
      // Returns the stored array itself, so changes to it alter what is sent.
      return this.data;
   }

   public ProtobufRequestBody(@NotNull byte[] data) {
      super();
      this.data = data;
   }
}
