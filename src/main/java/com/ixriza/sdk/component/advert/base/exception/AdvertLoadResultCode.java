/*
 * Integer result codes for advert loading, ranging from -1 to 11, with 6 and 7 unassigned.
 */
package com.ixriza.sdk.component.advert.base.exception;

/**
 * Fields of an annotation type are implicitly public static final constants, usable without any
 * instance.
 */
public @interface AdvertLoadResultCode {
    int ERROR_CODE_UNKNOWN = -1;
    int ERROR_CODE_INTERNAL_ERROR = 0;
    int ERROR_CODE_INVALID_REQUEST = 1;
    int ERROR_CODE_NETWORK_ERROR = 2;
    int ERROR_CODE_NO_FILL = 3;
    int ERROR_CODE_AD_LOADING = 4;
    int ERROR_CODE_LOW_API = 5;
    int ERROR_CODE_APP_ID_MISSING = 8;
    int ERROR_CODE_MEDIATION_NO_FILL = 9;
    int ERROR_CODE_REQUEST_ID_MISMATCH = 10;
    int ERROR_CODE_SKIP = 11;
}
