/*
 * Supplies the SDK event table operator to the base DB manager, creating one SDKOperator lazily
 * over the database that getDb returns.
 */
package com.ixriza.sdk.report.base.v2.sdk;

import android.database.sqlite.SQLiteDatabase;

import com.ixriza.sdk.report.base.v2.base.db.BaseEventDBManager;
import com.ixriza.sdk.report.base.v2.base.db.operator.BaseEventOperator;

import org.jetbrains.annotations.Nullable;

public final class SDKDBManager extends BaseEventDBManager {
    @Nullable
    private SDKOperator operator;

    @Override
    @Nullable
    public BaseEventOperator getOperator() {
        if (operator == null) {
            SQLiteDatabase database = getDb();
            // When getDb returns null, this returns null and caches nothing, so a later call tries
            // again.
            operator = database != null ? new SDKOperator(database) : null;
        }
        return operator;
    }
}
