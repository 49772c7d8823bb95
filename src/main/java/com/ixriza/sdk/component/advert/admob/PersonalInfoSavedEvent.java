package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus when the personal info of the logged-in account was saved. */
public class PersonalInfoSavedEvent {
}
