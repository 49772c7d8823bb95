/*
 * Wraps an optional ISecurityProvider for ban detection and gates every call on
 * SDKConfigManager.hasBanDetectionIntegrated. fetchBanDetectionResult invokes the callback with
 * false in each path except the banned one, where it shows the restrict dialog instead and leaves
 * the callback uncalled. startBanDetection does nothing unless the check passes and a provider
 * exists.
 */
package com.ixriza.sdk.core;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.component.advert.admob.RouterHelper;
import kotlin.Unit;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.core.provider.ISecurityProvider;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ban detection entry points
 */

public final class IxriZaSecurity {
    @NotNull
    public static final IxriZaSecurity INSTANCE = new IxriZaSecurity();
    @Nullable
    private static final ISecurityProvider securityService = RouterHelper.create(ISecurityProvider.class);

    private IxriZaSecurity() {

    }

    @JvmStatic
    public static final void fetchBanDetectionResult(@NotNull FragmentActivity activity, @NotNull Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (SDKConfigManager.hasBanDetectionIntegrated()) {
            if (securityService != null) {
                // The provider's lambda receives banned and message; returning Unit.INSTANCE
                // satisfies the Kotlin function type.
                securityService.fetchBanDetectionResult(activity, (banned, message) -> {
                    if (banned) {
                        // A null message becomes an empty string before it reaches
                        // showRestrictDialog.
                        if (message == null) {
                            message = "";
                        }

                        // In the banned case the callback is never invoked, so callers wait on it
                        // only for the not-banned path.
                        AccountProvider.showRestrictDialog(activity, message);
                    } else {
                        callback.invoke(false);
                    }

                    return Unit.INSTANCE;
                });
            } else {
                callback.invoke(false);
            }
        } else {
            callback.invoke(false);
        }

    }

    @JvmStatic
    public static final void startBanDetection() {
        // Neither check produces any output, so a missing integration or provider is a silent
        // no-op.
        if (SDKConfigManager.hasBanDetectionIntegrated()) {
            if (securityService != null) {
                securityService.startBanDetection();
            }
        }
    }
}
