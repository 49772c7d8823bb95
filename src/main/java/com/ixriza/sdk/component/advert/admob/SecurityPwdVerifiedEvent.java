package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus when the security password was verified (its token is stored). */
public class SecurityPwdVerifiedEvent {
}
