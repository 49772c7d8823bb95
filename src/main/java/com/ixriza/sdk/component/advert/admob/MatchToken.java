/*
 * Token for a matched fragment; it carries the Emit describing the match and always reports
 * isMatch as true.
 */
package com.ixriza.sdk.component.advert.admob;

import org.ahocorasick.trie.Token;
import org.ahocorasick.trie.Emit;

/**
 * A token that was matched in the collection
 */
public class MatchToken extends Token {

    public Emit emit;

    public MatchToken(String fragment, Emit emit) {
        super(fragment);
        this.emit = emit;
    }

    @Override
    public Emit getEmit() {
        return emit;
    }

    @Override
    public boolean isMatch() {
        return true;
    }
}
