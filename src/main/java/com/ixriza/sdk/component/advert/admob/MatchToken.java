package com.ixriza.sdk.component.advert.admob;

import org.ahocorasick.trie.Token;

/**
 * A token that was matched in the collection
 */
public class MatchToken extends Token {

    /**
     * The match this token was cut from.
     */
    public KeywordMatch emit;

    public MatchToken(String fragment, KeywordMatch emit) {
        super(fragment);
        this.emit = emit;
    }

    @Override
    public KeywordMatch getEmit() {
        return emit;
    }

    @Override
    public boolean isMatch() {
        // Always true, which distinguishes it from plain text tokens.
        return true;
    }
}
