/*
 * Limits, at compile time only, the int result a listener receives to the three constants below;
 * the annotation is dropped from the compiled classes.
 */
package com.ixriza.sdk.user.base;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Result types of {@link OnUserApiCallbackListener}: 0 success, 1 failure, 2 cancelled. */
@IntDef({IxriZaUserApiResultType.SUCCESS, IxriZaUserApiResultType.FAILURE, IxriZaUserApiResultType.CANCEL})
@Retention(RetentionPolicy.SOURCE)
public @interface IxriZaUserApiResultType {
    int SUCCESS = 0;
    int FAILURE = 1;
    int CANCEL = 2;
}
