/*
 * Contract for a consent manager over consent type T. isReady reports its outcome by invoking one
 * of two callbacks instead of returning a value. Consents are applied as a list of Consent<T>, and
 * the consent layer is shown with an area flag and a source code.
 */
package com.ixriza.sdk.cmp.base;

import android.content.Context;

import com.ixriza.sdk.cmp.base.entity.Consent;
import kotlin.Unit;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface IConsentManager<T> {

    void init(@NotNull Context context);

    boolean isInEU();

    void isReady(@NotNull Context context, @NotNull Function0<Unit> isReady, @NotNull Function0<Unit> onNotReady);

    void applyConsent(@NotNull List<? extends Consent<T>> consent);

    void showCmpLayer(@NotNull Context context, int isEU, int consentSource);

    void collectConsent(@NotNull Context context);

}
