package com.ixriza.sdk.user.base;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Account platform codes as the entry and the callbacks pass them. Only the numbers are given by
 * the callers (login and bind dispatch on 2, 3, 4, 5, 10, 11; 6 is the hikitsugi failure).
 */
@IntDef({2, 3, 4, 5, 6, 10, 11})
@Retention(RetentionPolicy.SOURCE)
public @interface IxriZaAccountPlatform {
}
