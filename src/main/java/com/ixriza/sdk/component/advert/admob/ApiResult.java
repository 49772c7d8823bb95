/*
 * Holds the outcome of a Retrofit call as either a Response or a Throwable. The factories reject
 * null and fill exactly one field, while the public constructor accepts any combination.
 */
package com.ixriza.sdk.component.advert.admob;

import javax.annotation.Nullable;
import retrofit2.Response;

public final class ApiResult<T> {
  @Nullable public final Response<T> response;
  @Nullable public final Throwable error;

  public ApiResult(@Nullable Response<T> response, @Nullable Throwable error) {
    this.response = response;
    this.error = error;
  }

  public static <T> ApiResult<T> error(Throwable error) {
    if (error == null) throw new NullPointerException("error == null");
    return new ApiResult<>(null, error);
  }

  public static <T> ApiResult<T> success(Response<T> response) {
    if (response == null) throw new NullPointerException("response == null");
    return new ApiResult<>(response, null);
  }

  @Nullable public Throwable getError() {
    return error;
  }

  /**
   * Checks only the error field, so a result built with both fields null reports no error yet has
   * a null response.
   */
  public boolean hasError() {
    return error != null;
  }

  @Nullable public Response<T> getResponse() {
    return response;
  }
}
