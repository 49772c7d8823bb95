/*
 * ARouter provider contract for ban detection: startBanDetection begins a check, and
 * fetchBanDetectionResult reports a Boolean and a String to a Kotlin callback.
 */
package com.ixriza.sdk.core.provider;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface ISecurityProvider extends IProvider {

    void startBanDetection();

    void fetchBanDetectionResult(@NotNull FragmentActivity activity, @NotNull Function2<? super Boolean, ? super String, Unit> callback);
}
