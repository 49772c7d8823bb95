package com.ixriza.sdk.billing.internal.google;

import com.android.billingclient.api.BillingFlowParams;
import com.ixriza.sdk.component.advert.admob.ParamChecks;

import org.jetbrains.annotations.NotNull;

public final class ParamValidator {
    public final void validateParams(@NotNull BillingFlowParams params) {
        ParamChecks.checkNotNullParameter(params, StringDecoder.decode("", ""));
    }

    public final void validateSubsParams(@NotNull BillingFlowParams params) {
        ParamChecks.checkNotNullParameter(params, StringDecoder.decode("", ""));
    }
}
