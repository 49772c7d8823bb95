package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus when the logged-in account was bound to a platform. */
public class UserBoundEvent {
}
