package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus when the game language changes: the index of the new IxriZaLanguage. */
public class LanguageChangeEvent {
    public final int language;

    public LanguageChangeEvent(int language) {
        this.language = language;
    }
}
