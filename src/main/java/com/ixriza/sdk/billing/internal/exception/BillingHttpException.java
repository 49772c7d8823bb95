package com.ixriza.sdk.billing.internal.exception;

/** A verify answer that asks for the request to be sent again. */
public class BillingHttpException extends Exception {
    public BillingHttpException(String message) {
        super(message);
    }
}
