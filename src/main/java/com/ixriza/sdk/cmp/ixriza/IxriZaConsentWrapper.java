/*
 * Adapts an IxriZaConsent to Consent. The only real value is the collect state, and the id,
 * version, processor and type are constants.
 */
package com.ixriza.sdk.cmp.ixriza;

import com.ixriza.sdk.cmp.base.entity.Consent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IxriZaConsentWrapper extends Consent<IxriZaConsent> {

    public IxriZaConsentWrapper(@Nullable IxriZaConsent consent) {
        super(consent);
    }

    @Override
    public int getType() {
        return 0;
    }

    @NotNull
    @Override
    public String getDataProcessor() {
        return "";
    }

    @NotNull
    @Override
    public String getVersion() {
        return "";
    }

    @NotNull
    @Override
    public String getId() {
        return "";
    }

    /**
     * A null origin counts as consent given (true); otherwise the status is the origin's collect
     * state.
     */
    @Override
    public boolean getStatus() {
        IxriZaConsent origin = getOrigin();
        return origin == null || origin.getCollectState();
    }
}
