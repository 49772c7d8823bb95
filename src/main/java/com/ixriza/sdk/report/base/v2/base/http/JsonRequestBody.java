/*
 * Holds a request as a ready JSON string and writes it as UTF-8 with a JSON content type. No
 * length is given, so OkHttp treats the length as unknown. reGenerateData parses the string back
 * into a map, refreshes ts and sign, and serializes it again; HostInterceptor calls it before each
 * retry.
 */
package com.ixriza.sdk.report.base.v2.base.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import okhttp3.MediaType;
import kotlin.Unit;
import com.ixriza.sdk.core.util.ExtensionsKt;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.RequestBody;

import okio.BufferedSink;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JsonRequestBody extends RequestBody {
   @NotNull
   private final String json;

   @Override
   @Nullable
   public MediaType contentType() {
      return MediaType.Companion.parse("application/json;charset=UTF-8");
   }

   @Override
   public void writeTo(@NotNull BufferedSink sink) throws IOException {
      sink.writeUtf8(this.json);
   }

   // Rebuilds the body with a fresh timestamp and signature; falls back to this body on failure
   @NotNull
   public final JsonRequestBody reGenerateData() {
      JsonRequestBody regenerated = ExtensionsKt.tryCatchWithReturn(() -> {
         // Lazily parsed numbers keep their original text, so a value such as 1 is signed and
         // written as 1 rather than 1.0, and the new signature covers the same values.
         Gson gson = (new GsonBuilder()).disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();
         HashMap<String, Object> origin = gson.fromJson(this.json, new JsonRequestBody$reGenerateData$1$origin$1().getType());
         long now = System.currentTimeMillis();
         // The old sign has to go first, because calcSign signs every non-empty entry in the map.
         origin.remove("sign");
         origin.put("ts", now);
         String sign = BaseRequestFactory.INSTANCE.calcSign(origin);
         origin.put("sign", sign);
         String json = gson.toJson(origin);
         return new JsonRequestBody(json);
      }, it -> {
         Objects.toString(it);
         it.printStackTrace();
         return Unit.INSTANCE;
      });

      return regenerated != null ? regenerated : this;
   }

   @NotNull
   public final String getJson() {
      return this.json;
   }

   public JsonRequestBody(@NotNull String json) {
      super();
      this.json = json;
   }
}
