/*
 * Base class for code that applies a Consent to some target. S carries an optional extra value.
 * applyDefaultConsent does nothing unless a subclass overrides it.
 */
package com.ixriza.sdk.cmp.base;

import androidx.annotation.Nullable;

import com.ixriza.sdk.cmp.base.entity.Consent;

public abstract class ConsentHandler<T , S> {

    public void applyDefaultConsent(boolean spError) {

    }

    public abstract void applyConsent(Consent<T> consent, @Nullable S spError);

}
