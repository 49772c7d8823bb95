package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus when the security-password switch of the logged-in account changed. */
public class SecurityPwdStatusChangedEvent {
}
