/*
 * Checks the purchase-flow parameters before use; both methods only reject a null argument and do
 * nothing else.
 */
package com.ixriza.sdk.billing.internal.google;

import com.android.billingclient.api.BillingFlowParams;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class ParamValidator {
    public final void validateParams(@NotNull BillingFlowParams params) {
        // Throws when params is null; no field is inspected.
        Intrinsics.checkNotNullParameter(params, StringDecoder.decode("", ""));
    }

    public final void validateSubsParams(@NotNull BillingFlowParams params) {
        Intrinsics.checkNotNullParameter(params, StringDecoder.decode("", ""));
    }
}
