package com.ixriza.sdk.service.provider;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The network diagnosis module, as the other modules reach it through the router. */
public interface NetDiagProviderService extends IProvider {
    void startDetectByPush(String configListJson);

    void startDetectBySilentPush(String configListJson);

    /** Opens the manual check screen. */
    void startNetworkDiagnose(AppCompatActivity activity);
}
