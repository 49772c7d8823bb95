package com.ixriza.sdk.component.util;

import android.util.Log;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The log levels the SDK takes: those of android.util.Log. */
@IntDef({Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT})
@Retention(RetentionPolicy.SOURCE)
public @interface IxriZaLogLevel {
}
