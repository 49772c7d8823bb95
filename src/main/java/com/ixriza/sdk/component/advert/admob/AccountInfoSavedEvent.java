package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus when the logged-in account was saved, with the saved JSON. */
public class AccountInfoSavedEvent {
    private final String accountInfo;

    public AccountInfoSavedEvent(String accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getAccountInfo() {
        return accountInfo;
    }
}
