/*
 * Orders PermissionInfo entries by required SDK level, lowest first, so that startPermissionFlow
 * can scan from the end and find the highest level the device meets.
 */
package com.ixriza.sdk.component.permission.v2;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class PermissionManager$startPermissionFlow$$inlined$sortedBy$1<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((PermissionInfo) first).getRequireVersion(), ((PermissionInfo) second).getRequireVersion());
    }
}
