package com.ixriza.sdk.user.google.http;

/** Retrofit service of the user centre's Google calls; the calls go through UserBaseApiService. */
public interface UserGoogleApiService {
}
