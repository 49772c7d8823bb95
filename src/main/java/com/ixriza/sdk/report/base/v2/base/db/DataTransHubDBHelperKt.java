package com.ixriza.sdk.report.base.v2.base.db;

import android.app.Application;

import com.ixriza.sdk.core.IxriZaCore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class DataTransHubDBHelperKt {
    /**
     * One helper is shared and built on the first call. IxriZaCore.getApplication() must return
     * non-null by then, or the null check fails.
     */
    @NotNull
    private static final Lazy dataTransHubDBHelperDelegate =
            LazyKt.lazy((Function0) (new Function0() {
        @NotNull
        public final DataTransHubDBHelper invoke() {
            Application application = IxriZaCore.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
            return new DataTransHubDBHelper(application);
        }
    }));

    @NotNull
    public static final DataTransHubDBHelper getGetDataTransHubDBHelper() {
        return (DataTransHubDBHelper)dataTransHubDBHelperDelegate.getValue();
    }
}
