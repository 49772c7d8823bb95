package com.ixriza.sdk.component.advert.admob

/**
 * The settings screen's name for the event that the security-password switch changed: the same
 * event that SecurityPwdManager posts, so its subscribers are told of each change.
 */
typealias SecurityPwdSwitchStatusEvent = SecurityPwdStatusChangedEvent
