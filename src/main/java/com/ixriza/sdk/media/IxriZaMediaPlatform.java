package com.ixriza.sdk.media;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks MediaParamsManager's upload type, an int.
 */
@IntDef
@Retention(RetentionPolicy.SOURCE)
public @interface IxriZaMediaPlatform {
}
