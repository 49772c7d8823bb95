package com.ixriza.sdk.service.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/** The report of events that carry no personal data, allowed before the user agreed to the terms. */
public interface NonsensitiveReportProviderService extends IProvider {
    void reportNonsensitive(String eventName, Map<String, Object> params);
}
