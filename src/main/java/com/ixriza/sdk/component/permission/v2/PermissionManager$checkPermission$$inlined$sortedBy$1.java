package com.ixriza.sdk.component.permission.v2;

import com.ixriza.sdk.component.advert.admob.IntComparator;

import java.util.Comparator;

public final class PermissionManager$checkPermission$$inlined$sortedBy$1<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Compares entries by getRequireVersion; anything other than PermissionInfo fails the
        // cast.
        return IntComparator.l(((PermissionInfo) first).getRequireVersion(), ((PermissionInfo) second).getRequireVersion());
    }
}
