package com.ixriza.sdk.core.provider;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixriza.sdk.component.advert.admob.rx3;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface ISecurityProvider extends IProvider {

    void startBanDetection();

    void fetchBanDetectionResult(@NotNull FragmentActivity activity, @NotNull Function2<? super Boolean, ? super String, rx3> callback);
}
