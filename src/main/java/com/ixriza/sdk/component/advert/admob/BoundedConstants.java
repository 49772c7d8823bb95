/*
 * Holds one library-restricted constant equal to Integer.MAX_VALUE, the largest int.
 */
package com.ixriza.sdk.component.advert.admob;

import androidx.annotation.RestrictTo;

/**
 *
 * 常量参数
 */
@RestrictTo({RestrictTo.Scope.LIBRARY})
public class BoundedConstants {
    public static final int maxIntValue = Integer.MAX_VALUE;
}
