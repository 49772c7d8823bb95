package com.ixriza.sdk.billing.internal.api;

/** The billing report host's Retrofit API; nothing calls a request of it. */
public interface BillingReportService {
}
