/*
 * Base for a consent module that records the user's choice and gates initialization on it:
 * applyConsent must run before initModule, which subclasses call through super. Otherwise
 * initModule logs an error and, outside release-mode HTTP, throws an IllegalAccessException
 * unchecked.
 */
package com.ixriza.sdk.core.cmp;

import android.app.Activity;

import androidx.annotation.CallSuper;

import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IModuleService;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ICmpModuleService implements IModuleService {
    private boolean agree = true;
    private volatile boolean isApplyConsentCalled = false;

    public abstract void updateConsent(boolean agree);

    @CallSuper
    @Override
    public void initModule(@Nullable Activity activity, @NotNull SDKConfig sdkConfig) {
        Intrinsics.checkNotNullParameter(sdkConfig, "sdkConfig");
        if (!isApplyConsentCalled) {
            LogUtil.e(getClass().getName() + "的initModule不能早于applyConsent调用");
            if (!IxriZaCore.isHttpEnvironmentReleaseMode()) {
                throw sneakyThrow(new IllegalAccessException(getClass().getName() + "的initModule不能早于applyConsent调用"));
            }
        }
    }

    public final void applyConsent(boolean agree) {
        LogUtil.d("调用applyConsent(agree: " + agree + ") 是否首次调用:" + !isApplyConsentCalled);
        // The first call only stores the choice. Later calls reach updateConsent before agree is
        // overwritten, so getAgree inside updateConsent still returns the previous value.
        if (isApplyConsentCalled) updateConsent(agree);
        isApplyConsentCalled = true;
        this.agree = agree;
    }

    public final boolean getAgree() {
        return agree;
    }

    public final void setAgree(boolean agree) {
        this.agree = agree;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original checked exception propagates unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
